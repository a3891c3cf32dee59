/*
 * Shows a loading screen that, on its first portrait-sized layout, starts a background task to
 * initialise the shared game holder with the view's width and height. The task fills the host
 * activity's progress bar in ten steps, then opens the welcome screen and closes the host. The
 * host context must be a LoadingActivity, because the task casts it to get the bar and to finish
 * it.
 */
package com.garlevan.bazaar.views;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.garlevan.bazaar.activities.LoadingActivity;
import com.garlevan.bazaar.activities.WelcomeActivity;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.Triplet;

/**
 * Loading screen view. Once the view knows its size, an async task initialises the game
 * holder while advancing the progress bar, then opens the welcome screen.
 */

public class LoadingView extends View {

    private Context context;
    private int width, height;
    /**
     * Set true once a portrait size is accepted and never reset.
     */
    private boolean isLoaded = false;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoadingView(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    ProgressBar mProgress;
    /**
     * Stops later size changes from starting a second loading task.
     */
    boolean isFirst = true;

    @Override
    protected void onSizeChanged(int world_w, int world_h, int old_w, int old_h) {
        // Only portrait sizes are accepted
        if (world_w > world_h) {
            // Landscape sizes are only logged, so nothing loads until a portrait size arrives.
            Log.e("onSizeChanged", "wrong width and height " + world_w + " " + world_h);
        } else {
            super.onSizeChanged(world_w, world_h, old_w, old_h);
            width = world_w;
            height = world_h;
            isLoaded = true;
            if (isFirst){
                LoadingAsyncTask loadingAsyncTask = new LoadingAsyncTask();
                // Only the first two values, the width and the height, are read; the third is left
                // null.
                loadingAsyncTask.execute(new Triplet<Integer, Integer, Integer>(world_w, world_h, null));
                isFirst = false;
            }
        }
    }


    // Async task for loading the resources
    private class LoadingAsyncTask extends AsyncTask<Triplet<Integer, Integer, Integer>, Integer, String> {
        ProgressBar bar;
        @Override
        protected String doInBackground(Triplet<Integer, Integer, Integer>... args) {
            Triplet<Integer, Integer, Integer> triplet = args[0];
            for (int i = 0; i < 5; i++) {
                GameUtils.sleep(100);
                // Publishes 10 to 50 over about half a second before initialisation; the second
                // loop continues with 60 to 100.
                publishProgress((i+1)*10);
            }
            GameView.initGameHolder();
            GameView.getGameHolder().initAll(triplet.getFirst(), triplet.getSecond());
            for (int i = 5; i < 10; i++) {
                GameUtils.sleep(100);
                publishProgress((i+1)*10);
            }
            return "Finished";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the UI thread before doInBackground, so bar is set before any progress
            // update uses it.
            bar = ((LoadingActivity) context).getBar();
            System.out.println("done");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            bar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            Intent i = new Intent(context, WelcomeActivity.class);
            context.startActivity(i);
            ((LoadingActivity)context).finish();
        }
    }
}
