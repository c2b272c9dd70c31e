/*
 * Mutable bean of one user's data, filled field by field through its setters and read back through
 * its getters. No method validates, converts or copies a value, so whatever string a caller
 * stores, null or empty included, comes back unchanged. The two identifiers are ints; every other
 * value, even dates and point counts, is kept as text.
 */
package com.vv.monetizationsdk.db;

/**
 * A user of the backend: the row of table user_details plus what the login answer and the profile form carry.
 */
public class UserInfo {
    /**
     * id and userId are separate ints with their own accessors; neither is derived from the other,
     * and both read 0 until set.
     */
    private int id;
    private int userId;
    private String firstName;
    private String lastName;
    private String education;
    /**
     * A birth date, when given, is split over three strings, day, month and year, and nothing here
     * checks that together they form a real date.
     */
    private String day;
    private String month;
    private String year;
    private String gender;
    private String email;
    private String password;
    private String mobile;
    private String phone;
    private String address;
    private String address2;
    private String postalCode;
    /**
     * city and cityName are independent fields with separate setters; nothing here keeps them in
     * step or fills one from the other.
     */
    private String city;
    private String cityName;
    private String state;
    private String country;
    /**
     * The token is only stored and returned here; this class neither fetches nor renews it.
     */
    private String token;
    private String occupation;
    private String fbAccessToken;
    /**
     * Points and experience values are strings although they hold counts, so a caller doing
     * arithmetic must parse them itself, for example Integer.parseInt(getPoints()), and handle
     * null or non-numeric text.
     */
    private String points;
    private String expPoints;
    private String level;
    /**
     * prevLevelExpPoints, nextLevelExpPoints and next2LevelExpPoints are three unrelated strings;
     * the class does not compute them from level or expPoints, nor keep them in order.
     */
    private String prevLevelExpPoints;
    private String nextLevelExpPoints;
    private String next2LevelExpPoints;
    private String referenceCode;

    /**
     * On a fresh object this returns 0, the default of an int field, while every String getter
     * returns null until its setter has run.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getFbAccessToken() {
        return fbAccessToken;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getExpPoints() {
        return expPoints;
    }

    public void setExpPoints(String expPoints) {
        this.expPoints = expPoints;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPrevLevelExpPoints() {
        return prevLevelExpPoints;
    }

    public void setPrevLevelExpPoints(String prevLevelExpPoints) {
        this.prevLevelExpPoints = prevLevelExpPoints;
    }

    public String getNextLevelExpPoints() {
        return nextLevelExpPoints;
    }

    public void setNextLevelExpPoints(String nextLevelExpPoints) {
        this.nextLevelExpPoints = nextLevelExpPoints;
    }

    public String getNext2LevelExpPoints() {
        return next2LevelExpPoints;
    }

    public void setNext2LevelExpPoints(String next2LevelExpPoints) {
        this.next2LevelExpPoints = next2LevelExpPoints;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    /**
     * The reference code is stored exactly as passed; an empty string and null stay distinct.
     */
    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }
}
