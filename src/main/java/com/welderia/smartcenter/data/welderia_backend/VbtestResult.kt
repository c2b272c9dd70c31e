/*
 * Declares callbacks that receive backend results, with empty defaults so an implementer overrides
 * only the ones it handles.
 */
package com.welderia.smartcenter.data.welderia_backend

interface VbtestResult {
    fun registerNewUserWithCountry2Result(result: String) {
    }

    fun updateUserInfoResult(result: String) {
    }

    fun acceptMembershipContractResult(result: String) {
    }

    fun acceptPrivacyPolicyResult(result: String) {
    }

    fun changeCrmPasswordResult(result: String) {
    }

    fun createNewPasswordResult(result: String) {
    }

    fun loginWithWelderiaResult(result: String) {
    }

    /**
     * The privacy policy and membership contract results arrive as ArrayList<String>, unlike the
     * single-string callbacks.
     */
    fun getPrivacyPolicyResult(result: ArrayList<String>) {
    }

    fun getMembershipContractResult(result: ArrayList<String>) {
    }
}
