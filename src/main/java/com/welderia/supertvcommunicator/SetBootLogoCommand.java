/*
 * Sends a boot-logo change to the TV as an XML event carrying the image file's name and its Base64
 * content, or an event with an empty first parameter when no image Uri is given. The Uri is
 * resolved to a file path through the ContentResolver's MediaStore DATA column, then the file is
 * read and encoded. The event string is sent through the static printWriterCommandSender.
 * buildCommand and getCommandText do no work; all building happens in dispatch.
 */
package com.welderia.supertvcommunicator;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class is used to set the Boot Logo.
 */
public class SetBootLogoCommand extends UnresponsiveCommand {

    private final Uri imageUri;
    private final ContentResolver contentResolver;


    public SetBootLogoCommand(Uri imageUri, ContentResolver contentResolver) {
        this.imageUri = imageUri;
        this.contentResolver = contentResolver;
    }

    private String encodeFileBase64(File file) {
        int size = 0;
        byte[] buffer = null;
        String base64Value = "";

        try {
            // The buffer is sized 100 bytes past the file length, and size is whatever one read
            // call filled, so only those bytes are encoded.
            buffer = new byte[(int) file.length() + 100];
            FileInputStream inputStream = new FileInputStream(file);
            size = inputStream.read(buffer);
            // NO_WRAP keeps the Base64 text free of line breaks inside the single-quoted XML
            // attribute.
            base64Value = Base64.encodeToString(buffer, 0, size, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the empty string is returned, and dispatch still builds and sends the
        // event with it.
        return base64Value;
    }

    @Override
    void buildCommand() {
    }

    @Override
    String getCommandText() {
        return "";
    }

    @Override
    void dispatch(BaseCommand baseCommand) {

        if (imageUri != null) {
            String filePath = getFilePathFromUri(imageUri);
            File file = new File(filePath);
            String filename = file.getName();

            String eventBase64 = "<event>" +
                    "<application name='SmartCenter' " +
                    "command='SetBootLogo' " +
                    "command_param1='" + filename + "' " +
                    "command_param2='" + encodeFileBase64(file) + "'/>" +
                    "</event>";
            VSSuperTVCommunicator.printWriterCommandSender.send(eventBase64);
        } else {
            String eventBase64 = "<event>" +
                    "<application name='SmartCenter' " +
                    "command='SetBootLogo' " +
                    "command_param1=''" + "/>" +
                    "</event>";
            VSSuperTVCommunicator.printWriterCommandSender.send(eventBase64);
        }
    }

    private String getFilePathFromUri(Uri elemUri) {
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(elemUri, proj, null, null, null);
        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.moveToFirst();

        String returnedVal = cursor.getString(cursor.getColumnIndex(proj[0]));
        cursor.close();
        return (returnedVal);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
    }

    @Override
    public void onFailure(StatusCode errorCode) {
    }

}
