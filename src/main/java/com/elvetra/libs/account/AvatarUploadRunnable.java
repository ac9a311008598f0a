/*
 * Uploads the chosen avatar image through the activity's user object and at once shows the local
 * file in the avatar view; the outcome arrives at AvatarUploadResultCallback.
 */
package com.elvetra.libs.account;

import android.os.Handler;

import com.elvetra.libs.common.ImageLoader;
import com.elvetra.libs.image.ImageFile;

class AvatarUploadRunnable implements Runnable {

    //========== Member =============
    final ImageFile avatarFile;
    final AccountActivity activity;

    //========== Constructor =============
    AvatarUploadRunnable(AccountActivity accountActivity, ImageFile file){
        activity = accountActivity;
        avatarFile = file;
    }

    @Override
    public void run() {
        activity.user.postAvatar(avatarFile.getPath(), new Handler(new AvatarUploadResultCallback(this)));
        // The preview is shown without waiting for the upload reply.
        ImageLoader.loadImage(activity, "file:///" + avatarFile.getPath(), activity.avatarView);
    }

}
