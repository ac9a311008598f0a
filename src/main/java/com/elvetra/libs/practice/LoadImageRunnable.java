/*
 * Fallback after the question image fails to load: it loads the "update" resource, or "no_network"
 * when offline, into questionImage, with the activity as listener.
 */
package com.elvetra.libs.practice;

import com.elvetra.libs.common.AppUtils;
import com.elvetra.libs.common.ImageLoader;

class LoadImageRunnable implements Runnable{
    final ListeningPracticeActivity activity;
    LoadImageRunnable(ListeningPracticeActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        String resName = "update";
        if (!AppUtils.isNetworkAvailable(activity)) {
            resName = "no_network";
        }

        int resId= AppUtils.getResourceId(activity,resName);

        ImageLoader.loadResourceWithTransform(activity, resId, activity.questionImage, activity);
    }
}
