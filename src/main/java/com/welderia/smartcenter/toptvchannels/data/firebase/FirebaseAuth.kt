/*
 * Wraps Firebase anonymous sign-in and ID-token fetching as suspend functions. Each call suspends
 * on a continuation, and a private listener resumes it when the Firebase Task completes. Failures
 * are logged and reported as null or false, never thrown. A signed-in user is needed before
 * getToken can fetch a token, so callers check isLogin and call login first.
 */
package com.welderia.smartcenter.toptvchannels.data.firebase

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GetTokenResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FirebaseAuth {
    private var auth: com.google.firebase.auth.FirebaseAuth =
        com.google.firebase.auth.FirebaseAuth.getInstance()
    suspend fun getToken(): String? {
        return suspendCoroutine { cont ->
            auth.currentUser?.getIdToken(false)?.let {
                it.addOnCompleteListener(TokenCompleteListener(cont))
            }
        }
    }

    fun isLogin(): Boolean {
        return auth.currentUser != null
    }

    suspend fun login(): Boolean {
        return suspendCoroutine { cont ->
            auth.signInAnonymously().addOnCompleteListener(LoginCompleteListener(cont))
        }
    }

    private class TokenCompleteListener(private val cont: Continuation<String?>) :
        OnCompleteListener<GetTokenResult> {
        override fun onComplete(task: Task<GetTokenResult>) {
            if (task.isSuccessful) {
                val token = task.result.token
                cont.resume(token)
            } else {
                // The exception is logged only when it has a message. The continuation is resumed
                // with null either way, so the caller still gets a result.
                if (task.exception?.message != null) {
                    Log.e("FirebaseAuth", "getToken:", task.exception)
                }
                cont.resume(null)
            }
        }
    }

    private class LoginCompleteListener(private val cont: Continuation<Boolean>) :
        OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            if (task.isSuccessful) {
                cont.resume(true)
            } else {
                if (task.exception?.message != null) {
                    Log.e("FirebaseAuth", "signInAnonymously:", task.exception)
                }
                // Resuming with false lets callers branch on the outcome without catching
                // exceptions.
                cont.resume(false)
            }
        }
    }
}
