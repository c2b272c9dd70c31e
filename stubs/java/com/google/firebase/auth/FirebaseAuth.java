// Stand-in for Firebase Authentication (not served): an anonymous user made on this device, no server.
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseAuth {
    static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    private static FirebaseAuth instance;
    /**
     * Held in memory only: each new process starts signed out, while Firebase keeps the signed-in
     * user across restarts.
     */
    private volatile FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        return Tasks.call(EXECUTOR, () -> {
            if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            final FirebaseUser user = currentUser;
            return () -> user;
        });
    }
}
