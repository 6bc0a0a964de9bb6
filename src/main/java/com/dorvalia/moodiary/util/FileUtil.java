/*
 * Opens a file in whatever installed app handles its type, working out the MIME type from the
 * file's extension through the platform's MimeTypeMap.
 */
package com.dorvalia.moodiary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /** 用系统里能打开该类型的应用打开文件 */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        // The extension is the text after the last dot, in lower case: "photo.JPG" gives "jpg",
        // and a name with no dot gives "".
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType == null ? "*/*" : mimeType);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
