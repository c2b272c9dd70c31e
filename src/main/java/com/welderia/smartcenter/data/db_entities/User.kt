/*
 * Room table of user profiles: contact and login details, a photo file reference, viewing
 * preference flags and consent and online flags.
 */
package com.welderia.smartcenter.data.db_entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class User (@PrimaryKey var id:Int
            , var mUserEmail: String
            , var mUserName: String
            , var mUserSurname: String
            , var mUserPassword: String
            , var mUserPhone: String
            , var mUserBirthDate: String
            , var mUserFotoFile: String
            , var mStyleNews: Boolean
            , var mStyleSport: Boolean
            , var mStyleDocumentary: Boolean
            , var mStyleMovie: Boolean
            , var mStyleChild: Boolean
            , var mStyleLocalChannel: Boolean
            , var mTypeScienceFiction: Boolean
            , var mTypeAnimation: Boolean
            , var mTypeAction: Boolean
            , var mTypeFilm: Boolean
            , var mTypeDrama: Boolean
            , var mTypeHorror: Boolean
            , var mPrivacy: Boolean
            , var mPolicy: Boolean
            , var mUserIsOnline: Boolean)
