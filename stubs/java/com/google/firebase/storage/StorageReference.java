// Stand-in for Firebase Storage (not served): a path in the local bucket folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StorageReference {
    static final Executor EXECUTOR = Executors.newCachedThreadPool();
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    private File file() throws IOException {
        File file = new File(storage.root(), path);
        // A missing object fails the task with a plain IOException in this stub, where Firebase
        // Storage fails it with a StorageException whose code marks the object as not found.
        if (!file.isFile()) throw new IOException("Object does not exist at location: " + path);
        return file;
    }

    public FileDownloadTask getFile(File destination) {
        FileDownloadTask task = new FileDownloadTask();
        EXECUTOR.execute(() -> task.run(() -> {
            File source = file();
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return source.length();
        }));
        return task;
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return Tasks.call(EXECUTOR, () -> {
            File source = file();
            if (source.length() > maxDownloadSizeBytes) throw new IOException("the maximum allowed buffer size was exceeded");
            return Files.readAllBytes(source.toPath());
        });
    }
}
