/*
 * A Room DAO for the User table in which no update or read has a WHERE clause. Each update sets
 * one column on every User row, and each single-value getter returns one column from the first row
 * Room reads, or null when the table is empty. The preference flags (style and type) each have a
 * matching setter and getter, and deleteAll clears the table.
 */
package com.welderia.smartcenter.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welderia.smartcenter.data.db_entities.User

@Dao
interface UserDao {
	/**
	 * REPLACE overwrites a stored user with the same key; it does not remove other rows, so a user
	 * with a different key is added alongside.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(user: User)

	@Delete
	fun delete(user: User)

	/**
	 * With an empty table this and the other updates change nothing; they never insert a row.
	 */
	@Query("UPDATE User SET  mUserPhone = :mUserPhone")
	fun updateUserPhone(mUserPhone: String)

	@Query("UPDATE User SET  mUserBirthDate = :mUserBirthDate")
	fun updateUserBirthDate(mUserBirthDate: String)

	@Query("UPDATE User SET  mUserIsOnline = :mIsOnline")
	fun updateIsOnline(mIsOnline: Boolean)

	@Query("UPDATE User SET   mPolicy = :mPolicy")
	fun updatePolicy(mPolicy: Boolean)

	@Query("UPDATE User SET  mPrivacy = :mPrivacy")
	fun updatePrivacy(mPrivacy: Boolean)

	@Query("UPDATE User SET mUserFotoFile = :mUserFotoFile")
	fun updateFotoFile(mUserFotoFile: String)

	@Query("UPDATE User SET mStyleSport = :mStyleSport")
	fun updateStyleSport(mStyleSport: Boolean)

	@Query("UPDATE User SET mStyleNews = :mStyleNews")
	fun updateStyleNews(mStyleNews: Boolean)

	@Query("UPDATE User SET mStyleLocalChannel = :mStyleLocalChannel")
	fun updateStyleLocalChannel(mStyleLocalChannel: Boolean)

	@Query("UPDATE User SET mStyleDocumentary = :mStyleDocumentary")
	fun updateStyleDocumentary(mStyleDocumentary: Boolean)

	@Query("UPDATE User SET mStyleMovie = :mStyleMovie")
	fun updateStyleMovie(mStyleMovie: Boolean)

	@Query("UPDATE User SET mStyleChild = :mStyleChild ")
	fun updateStyleChild(mStyleChild: Boolean)

	@Query("UPDATE User SET  mTypeHorror = :mTypeHorror")
	fun updateTypeHorror(mTypeHorror: Boolean)

	@Query("UPDATE User SET  mTypeDrama = :mTypeDrama")
	fun updateTypeDrama(mTypeDrama: Boolean)

	@Query("UPDATE User SET mTypeAnimation = :mTypeAnimation")
	fun updateTypeAnimation(mTypeAnimation: Boolean)

	@Query("UPDATE User SET mTypeFilm = :mTypeFilm")
	fun updateTypeFilm(mTypeFilm: Boolean)

	@Query("UPDATE User SET mTypeAction = :mTypeAction")
	fun updateTypeAction(mTypeAction: Boolean)

	@Query("UPDATE User SET mTypeScienceFiction = :mTypeScienceFiction")
	fun updateTypeScienceFiction(mTypeScienceFiction: Boolean)

	/**
	 * The only read that returns all rows, as a non-null list that is empty when no user is
	 * stored.
	 */
	@Query("SELECT * from User")
	fun getAll(): MutableList<User>

	/**
	 * Room fills a single value from the first result row, so these getters are well defined only
	 * while one user is stored; those returning Boolean? give null rather than false on an empty
	 * table.
	 */
	@Query("SELECT mUserEmail from User")
	fun getEmail(): String?

	@Query("SELECT mUserPassword from User")
	fun getPassword(): String?

	@Query("SELECT mUserName from User")
	fun getUserName(): String?

	@Query("SELECT mUserSurname from User")
	fun getUserSurname(): String?

	@Query("SELECT mTypeAction from User")
	fun getTypeAction(): Boolean?

	@Query("SELECT mTypeAnimation from User")
	fun getTypeAnimation(): Boolean?

	@Query("SELECT mTypeDrama from User")
	fun getTypeDrama(): Boolean?

	@Query("SELECT mTypeFilm from User")
	fun getTypeFilm(): Boolean?

	@Query("SELECT mTypeHorror from User")
	fun getTypeHorror(): Boolean?

	@Query("SELECT mTypeScienceFiction from User")
	fun getTypeScienceFiction(): Boolean?

	@Query("SELECT mStyleChild from User")
	fun getStyleChild(): Boolean?

	@Query("SELECT mStyleDocumentary from User")
	fun getStyleDocumentary(): Boolean?

	@Query("SELECT mStyleLocalChannel from User")
	fun getStyleLocalChannel(): Boolean?

	@Query("SELECT mStyleMovie from User")
	fun getStyleMovie(): Boolean?

	@Query("SELECT mStyleNews from User")
	fun getStyleNews(): Boolean?

	@Query("SELECT mStyleSport from User")
	fun getStyleSport(): Boolean?

	@Query("DELETE from User")
	fun deleteAll()
}
