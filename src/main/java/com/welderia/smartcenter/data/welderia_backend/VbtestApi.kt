/*
 * Declares backend request calls for registration, login, user updates, passwords and legal
 * documents, each taking a Fragment and a method name. Every default body is empty and returns
 * nothing, so an implementer overrides only the calls it needs and the rest do nothing.
 */
package com.welderia.smartcenter.data.welderia_backend

import androidx.fragment.app.Fragment

interface VbtestApi {
        /**
         * Every parameter is nullable, so an override must handle a null name, email, password,
         * phone or country value.
         */
        fun registerNewUserWithCountry2(fragment: Fragment, methodName: String?, name: String?, surname: String?,eMail: String?, password: String?, phoneNumber: String?, countryNumber: String?) {
    }
    fun loginWithWelderia(fragment: Fragment, methodName: String?, email: String?, password: String?) {
    }
    fun updateUserInfo(fragment: Fragment, methodName: String?, eMail: String?,
                        password: String?, userInfoJson: String?, welderiaAccessToken: String?){
    }
    /**
     * Takes language, region and device type codes, the same parameter set as getPrivacyPolicy.
     */
    fun getMembershipContract(fragment: Fragment, methodName: String?, languageCode: String?, regionCode: String?, deviceType: String?) {
    }

    fun getPrivacyPolicy(fragment: Fragment, methodName: String?, languageCode: String?, regionCode: String?, deviceType: String?) {
    }

    fun acceptMembershipContract(fragment: Fragment, methodName: String?, userName: String?) {
    }

    fun acceptPrivacyPolicy(fragment: Fragment, methodName: String?, userName: String?) {
    }

    fun createNewActivationKey(fragment: Fragment, methodName: String?, eMail: String?) {
    }

    fun createNewPassword(fragment: Fragment, methodName: String?, eMail: String?) {
    }

    /**
     * Identifies the account by crmId instead of email and carries a verification code with the
     * new password.
     */
    fun changeCrmPassword(fragment: Fragment, methodName: String?, crmId: String?, password: String?, verificationCode: String?) {
    }

    fun loginWithGoogle(fragment: Fragment, methodName: String?, eMail: String?, idToken: String?, password: String?, languageCode: String?) {
    }
}
