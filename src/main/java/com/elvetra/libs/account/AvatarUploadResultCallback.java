/*
 * Handles the reply to an avatar upload started by AvatarUploadRunnable: a returned link is stored
 * in the activity's userData and persisted, otherwise a failure toast is shown.
 */
package com.elvetra.libs.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elvetra.libs.R;
import com.elvetra.libs.common.PreferenceStore;

class AvatarUploadResultCallback implements Handler.Callback {

    //========== Member =============
    final AvatarUploadRunnable owner;

    //========== Constructor =============
    AvatarUploadResultCallback(AvatarUploadRunnable avatarUploadRunnable){
        owner = avatarUploadRunnable;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies that arrive after the activity starts finishing are ignored, so no toast or
        // preference write happens.
        if(owner.activity.isFinishing())
            return false;

        if(msg == null){
            Toast.makeText(owner.activity, R.string.upload_avatar_fail, Toast.LENGTH_SHORT).show();
            return false;
        }

        // A non-null String in msg.obj is taken as the uploaded avatar's link, and null counts as
        // a failed upload.
        String avatarLink = (String)msg.obj;
        if(avatarLink != null){
            owner.activity.userData.avatarLink = avatarLink;
            PreferenceStore.putObject(owner.activity, "__PREFS_OBJECT_USER__", owner.activity.userData);
        }
        else
            Toast.makeText(owner.activity, R.string.upload_avatar_fail, Toast.LENGTH_SHORT).show();
        return false;
    }
}
