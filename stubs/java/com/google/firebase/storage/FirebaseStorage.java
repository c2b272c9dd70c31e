// Stand-in for Firebase Storage (not served): the bucket is the local folder that the setting
// "smartcenter.storage.dir" names; an object path is a file path under it.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    File root() {
        return new File(System.getProperty("smartcenter.storage.dir", "storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    // gs://<bucket>/<path> or https://.../v0/b/<bucket>/o/<encoded path>?...
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = "gs".equals(uri.getScheme()) ? uri.getPath() : uri.getPath().substring(uri.getPath().indexOf("/o/") + 3);
        return getReference().child(path);
    }
}
