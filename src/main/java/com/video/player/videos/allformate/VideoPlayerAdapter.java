/*
 * Shows one looping video page per URL in videoPaths inside a ViewPager2 and offers three ways to
 * send a page's video. Binding a page sets its URI, wires touch and button listeners and starts a
 * 100 ms polling runnable on the shared handler. Mutable fields such as currentVideoView,
 * currentIndex, isPaused and the two progress bars belong to the adapter, not to a page, and are
 * overwritten by whichever page was bound or prepared last; the listeners, the runnable and the
 * tasks all read them. Each send button leads to an AsyncTask that downloads the page's URL to a
 * file on a worker thread, then, back on the main thread, either toasts the error text or opens a
 * share chooser for the file.
 */
package com.video.player.videos.allformate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Callbacks are inner classes rather than lambdas, so each one reaches the adapter's shared fields
 * directly.
 */
public class VideoPlayerAdapter extends RecyclerView.Adapter<VideoPlayerAdapter.VideoViewHolder> {
    public Context context;
    public  ArrayList<String> videoPaths;
    public LayoutInflater inflater;
    /**
     * Replaced with a new instance on every bind.
     */
    public MediaController mediaController;
    /**
     * Created on the thread that builds the adapter; ProgressUpdater reposts itself on this
     * handler.
     */
    public Handler handler = new Handler();
    /**
     * Set at bind, then reset by onPrepared and onCompletion; ProgressUpdater reads it as the
     * video to watch.
     */
    public VideoView currentVideoView;
    /**
     * Written only in onPrepared, to the position of the page that became ready; ProgressUpdater
     * moves to this plus one.
     */
    public int currentIndex;
    public ViewPager2 viewPager;
    /**
     * Both bars are taken from the most recently bound holder, and the share tasks show their
     * progress on these.
     */
    public ProgressBar shareProgressBar;
    public ProgressBar whatsAppProgressBar;
    /**
     * Read by VideoTouchListener and written by the two click listeners.
     */
    public boolean isPaused = false;


    /**
     * Written by SaveVideoTask on its worker thread and read in its onPostExecute after the
     * download ends.
     */
    private File savedFile;

    /**
     * The pager is kept so ProgressUpdater can turn the page; the inflater is built once here from
     * the same context.
     */
    public VideoPlayerAdapter(Context context, ArrayList<String> videoPaths,ViewPager2 viewPager) {
        this.context = context;
        this.videoPaths = videoPaths;
        this.viewPager = viewPager;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.video_player, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        mediaController = new MediaController(context);
        mediaController.setAnchorView(holder.videoView);
        // Points the poller at this page right away; binding any other page overwrites it again.
        currentVideoView = holder.videoView;

        shareProgressBar = holder.shareProgress;
        whatsAppProgressBar = holder.loadingProgress;

        holder.videoView.setVisibility(VideoView.VISIBLE);
        // position comes from RecyclerView and stays within 0 to size minus one, as getItemCount
        // reports the list size.
        String videoPath = videoPaths.get(position);
        Uri videoUri = Uri.parse(videoPath);

        // Preparation runs asynchronously, so the prepared listener set below is in place before
        // it fires.
        holder.videoView.setVideoURI(videoUri);

        holder.videoView.setOnTouchListener(new VideoTouchListener(holder));

        // The spinner stays until PreparedListener hides it.
        holder.progressBar.setVisibility(View.VISIBLE);
        // Starts the 100 ms position check in ProgressUpdater, which keeps reposting itself.
        handler.postDelayed(progressUpdater, 100);

        // Position is captured so the listener can record which page is playing.
        holder.videoView.setOnPreparedListener(new PreparedListener(holder,position));
        holder.playButton.setOnClickListener(new ToggleClickListener(holder));
        holder.pauseButton.setOnClickListener(new PlayPauseClickListener(holder));

        holder.videoView.setOnCompletionListener(new CompletionListener(holder));
        // The three send listeners capture the bind-time position and look the URL up only when
        // clicked.
        holder.shareButton.setOnClickListener(new ShareClickListener(position));
        holder.downloadButton.setOnClickListener(new DownloadSaveClickListener(position));
        holder.whatsAppButton.setOnClickListener(new WhatsAppClickListener(position));


    }
    /**
     * Any touch on the video shows the pause button, hides play, then schedules both to hide after
     * three seconds.
     */
    public class VideoTouchListener implements View.OnTouchListener {
        public final VideoViewHolder holder;
        public VideoTouchListener(VideoViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isPaused) {
                holder.pauseButton.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);

            } else if (!isPaused) {
                holder.pauseButton.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.GONE);
            }
            // Each touch posts another hide task and none is cancelled, so the buttons hide three
            // seconds after the earliest pending touch.
            new Handler().postDelayed(new HideControlsTask(), 3000);
            // Returning false leaves the event unconsumed, so the VideoView still receives it.
            return false;
        }
        /**
         * Hides both buttons, leaving only the video visible.
         */
        public class HideControlsTask implements Runnable {
            @Override
            public void run() {
                holder.pauseButton.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);

            }
        }
    }
    /**
     * Polls the current video and turns the page when the played time reaches the duration.
     */
    public class ProgressUpdater implements Runnable {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            long duration = currentVideoView.getDuration();
            long currentTime = currentVideoView.getCurrentPosition();
            String startTime = formatTime(currentTime);
            String stopTimeString = formatTime(duration);

            // Move to the next page once playback reaches the end
            if (currentTime != 0 && duration != -1 && startTime.equals(stopTimeString)) {
                int nextIndex = currentIndex + 1;
                viewPager.setCurrentItem(nextIndex);
            }

            // Reschedules itself unconditionally, so once started the check repeats every 100 ms.
            handler.postDelayed(this, 100);
        }
    }
    /**
     * One shared instance; every bind posts this same object.
     */
    public Runnable progressUpdater = new ProgressUpdater();

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }
    /**
     * Starts playback as soon as a page's player is ready and records that page as current.
     */
    public class PreparedListener implements MediaPlayer.OnPreparedListener {
        public final VideoViewHolder holder;
        public final int position;

        public PreparedListener(VideoViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }
        @Override
        public void onPrepared(MediaPlayer mp) {
            currentVideoView = holder.videoView;
            holder.pauseButton.setVisibility(View.GONE);
            // With looping on, the player wraps back to the start, so page turns depend on
            // ProgressUpdater seeing the end.
            mp.setLooping(true);
            holder.videoView.start();
            holder.progressBar.setVisibility(View.GONE);
            // currentIndex follows the page whose video became ready, not the page bound last.
            currentIndex = position;
        }
    }
    /**
     * Attached to the play button: pauses if playing, otherwise starts, swapping which of the two
     * buttons is visible and writing isPaused.
     */
    public class ToggleClickListener implements View.OnClickListener {

        public final VideoViewHolder holder;

        public ToggleClickListener(VideoViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            if (holder.videoView.isPlaying()) {
                if (holder.videoView != null) {
                    holder.videoView.pause();
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                    isPaused = false;
                }
            } else {
                if (holder.videoView != null) {
                    holder.videoView.start(); // Start video
                    holder.playButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    isPaused = true;
                }
            }
        }
    }
    /**
     * Attached to the pause button: pauses or starts by the same test, setting isPaused true after
     * a pause and false after a start.
     */
    public class PlayPauseClickListener implements View.OnClickListener {

        public final VideoViewHolder holder;

        public PlayPauseClickListener(VideoViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onClick(View v) {
            if (holder.videoView.isPlaying()) {
                if (holder.videoView != null) {
                    holder.videoView.pause();
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.pauseButton.setVisibility(View.GONE);
                    isPaused = true;
                }
            } else {
                if (holder.videoView != null) {
                    holder.videoView.start();
                    holder.playButton.setVisibility(View.GONE);
                    holder.pauseButton.setVisibility(View.VISIBLE);
                    isPaused = false;
                }
            }
        }
    }
    /**
     * Shows the play button when playback ends.
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {
        public final VideoViewHolder holder;

        public CompletionListener(VideoViewHolder holder) {
            this.holder = holder;
        }
        @Override
        public void onCompletion(MediaPlayer mp) {
            currentVideoView = holder.videoView;
            holder.pauseButton.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each click starts a new ShareDownloadTask, so repeated clicks run parallel downloads into
     * separate cache files.
     */
    public class ShareClickListener implements View.OnClickListener {
        public final int position;

        public ShareClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            new ShareDownloadTask(context).execute(videoPaths.get(position));
        }
    }
    public class WhatsAppClickListener implements View.OnClickListener {
        public final int position;

        public WhatsAppClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            new WhatsAppShareTask(context).execute(videoPaths.get(position));
        }
    }
    public class DownloadSaveClickListener implements View.OnClickListener {
        public final int position;

        public DownloadSaveClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Passes 0 and two empty keys, which SaveVideoTask reads as its extra params.
            downloadAndShare(videoPaths.get(position),0,"","");
        }
    }
    /**
     * Casts context to Activity, so this path needs the adapter built with an Activity; the save
     * task starts right after the permission call returns.
     */
    public void downloadAndShare(String videoUrl,int pos,String key1, String key2) {
        VideoKeys.checkStoragePermission((Activity) context);
        // Download the video
        new SaveVideoTask().execute(videoUrl, String.valueOf(pos), key1 ,key2);
    }

    /**
     * Looks up each child view by id once per holder, so binds reuse the references.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        public ProgressBar progressBar;
        public ImageView playButton;
        public ImageView pauseButton;
        public RelativeLayout shareButton;
        public RelativeLayout downloadButton;
        public RelativeLayout whatsAppButton;

        public ProgressBar shareProgress;
        public ProgressBar downloadProgress;
        public ProgressBar loadingProgress;


        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            progressBar = itemView.findViewById(R.id.progressbar);
            playButton = itemView.findViewById(R.id.play);
            pauseButton = itemView.findViewById(R.id.pause);
            shareButton = itemView.findViewById(R.id.share_btn);
            downloadButton = itemView.findViewById(R.id.down_load_btn);
            whatsAppButton = itemView.findViewById(R.id.whata_app);
            shareProgress = itemView.findViewById(R.id.progress_share);
            downloadProgress = itemView.findViewById(R.id.progress_down);
            loadingProgress = itemView.findViewById(R.id.progress_ba);

        }
    }

    //Download and share video in background
    public class ShareDownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * Runs a download into the cache directory and then opens a general share chooser for the
         * file.
         */
        public Context context;
        /**
         * Held from onPreExecute to onPostExecute so the CPU keeps running while the download
         * proceeds.
         */
        public PowerManager.WakeLock wakeLock;
        public Uri sharedUri = null;
        public File videoFile;

        public ShareDownloadTask(Context context) {
            this.context = context;
        }

        /**
         * Returns null on success or the error text otherwise; onPostExecute treats null as
         * success.
         */
        @Override
        public String doInBackground(String... urls) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Expected server status code
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Any status other than 200, redirects included, ends the task with this text
                    // before any file is created.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Creating a temp file
                videoFile = new File(context.getCacheDir(), "share_video_" + System.currentTimeMillis() + ".mp4");

                // Downloading
                int fileLength = connection.getContentLength();
                // getContentLength gives -1 when the server sends no length, and the check below
                // then skips progress.
                input = connection.getInputStream();
                output = new FileOutputStream(videoFile);

                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] data = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    // Publish progress
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow int; 500 000 of 2 000
                        // 000 bytes publishes 25.
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                // Any exception, including a malformed URL, is turned into its text and reported
                // by onPostExecute.
                return e.toString();
            } finally {
                // Output is closed before input, and a failing close is ignored so disconnect
                // still runs.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Take CPU lock
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU on with the screen off; acquiring it needs the
            // WAKE_LOCK permission.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();

            // Showprogress bar
            shareProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Setting progress percentage
            shareProgressBar.setIndeterminate(false);
            shareProgressBar.setMax(100);
            shareProgressBar.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // The lock is released before the result is checked, so both the error and success
            // paths free it.
            wakeLock.release();
            shareProgressBar.setVisibility(View.GONE);
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // getUriForFile needs this authority declared in the manifest with paths covering
                // the cache directory, or it throws IllegalArgumentException.
                sharedUri = FileProvider.getUriForFile(context, "com.video.player.hdsax.allformate.provider", videoFile);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                // The text extra goes alongside the file stream.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n" + context.getPackageName());
                // Launching the sharing activity
                context.startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }
    //Download and share video in background
    public class WhatsAppShareTask extends AsyncTask<String, Integer, String> {

        /**
         * Same download as ShareDownloadTask, but progress shows on whatsAppProgressBar and the
         * send is aimed at one package.
         */
        public Context context;
        public PowerManager.WakeLock wakeLock;
        public Uri sharedUri = null;
        public File videoFile;

        public WhatsAppShareTask(Context context) {
            this.context = context;
        }

        /**
         * Returns null on success or the error text, as in ShareDownloadTask.
         */
        @Override
        public String doInBackground(String... urls) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Expected server status code
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // Creating a temp file
                videoFile = new File(context.getCacheDir(), "share_video_" + System.currentTimeMillis() + ".mp4");

                // Downloading
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(videoFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    // Publish progress
                    if (fileLength > 0) {
                        // Same percent math as ShareDownloadTask: bytes so far times 100 over the
                        // content length.
                        publishProgress((int) (total * 100 / fileLength));
                    }

                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                return e.toString();
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Take CPU lock
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // Acquired without a timeout and released at the start of onPostExecute.
            wakeLock.acquire();

            // Show progress bar
            whatsAppProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Setting progress percentage
            whatsAppProgressBar.setIndeterminate(false);
            whatsAppProgressBar.setMax(100);
            whatsAppProgressBar.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String result) {
            // Released first so the lock is freed whether the result is an error or not.
            wakeLock.release();
            whatsAppProgressBar.setVisibility(View.GONE);
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                sharedUri = FileProvider.getUriForFile(context, "com.video.player.hdsax.allformate.provider", videoFile);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n" + context.getPackageName());
                // setPackage limits the send to the app with this package name instead of every
                // app that accepts video.
                shareIntent.setPackage("com.whatsapp"); // Specify the package name of WhatsApp
                // Launching the WhatsApp sharing activity
                context.startActivity(Intent.createChooser(shareIntent, "Share to"));
            }
        }
    }

    //Save Video in phone
    public class SaveVideoTask extends AsyncTask<String, String, String> {

        /**
         * Private, yet downloadAndShare can still call it because nested classes share access with
         * their outer class.
         */
        private SaveVideoTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // VideoKeys shows the progress UI before the download starts, on the main thread.
            VideoKeys.showProgress(context);
        }

        // Starting file download
        public String doInBackground(String... params) {
            int count;
            // Params are the URL, a position and two keys, in that order; the file name below uses
            // none but the URL.
            try {
                URL url = new URL(params[0]);
                String pos = params[1];
                String key1 = params[2];
                String key2 = params[3];
                // This connection is used only to read the content length; url.openStream below
                // opens a second one for the body.
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                // Names the file to the second, so two saves within the same second use the same
                // file name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                InputStream input = new BufferedInputStream(url.openStream());
                // Saves under a fixed folder at the external storage root, created here.
                File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Funny video" + File.separator);
                folder.mkdirs();
                savedFile = new File(folder, timeStamp + ".mp4");
                OutputStream output = new FileOutputStream(savedFile);

                // Copies 1024 bytes at a time.
                byte data[] = new byte[1024];

                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // A server that sends no length (-1) gives no percentage.
                    if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }
                // closing streams
                output.flush();
                // The streams are closed only on this success path.
                output.close();
                input.close();

            } catch (Exception e) {
                // The error text goes to onPostExecute, which then shares nothing.
                return e.toString();
            }

            // Null tells onPostExecute that the file is complete and can be shared.
            return null;
        }

        // Showing progress
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Progress arrives as a string and is parsed back to int before being shown with a
            // percent sign on VideoKeys.progressText.
            VideoKeys.progressText.setText(String.valueOf(Integer.parseInt(progress[0])) + " %");
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress UI is dismissed before the result is checked, so it closes on error
            // too.
            VideoKeys.dismissProgress();
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
                return;
            }
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            // The provider authority here is built from the package name plus ".provider".
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(savedFile.getAbsolutePath())));
            // The text extra is a store link built from this app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + context.getPackageName());
            context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
        }
    }
    /**
     * Builds "h:m:ss", leaving out hours when zero and padding only seconds: 3 725 000 ms gives 1
     * h, 2 min, 5 s, so "1:2:05". An input of -1 gives "0:00".
     */
    public String formatTime(long timeInMillis) {
        int hours = (int) (timeInMillis / (1000 * 60 * 60));
        int minutes = (int) (timeInMillis % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (timeInMillis % (1000 * 60) / 1000);

        String time = "";
        if (hours > 0) {
            time += hours + ":";
        }
        time += minutes + ":";
        time += (seconds < 10 ? "0" + seconds : seconds);
        return time;
    }

    /**
     * Truncates both times to whole seconds before dividing: 30 500 of 120 900 ms becomes 30 of
     * 120, giving 25. A duration under 1000 ms makes the divisor 0.0, and the cast turns the
     * resulting Infinity into Integer.MAX_VALUE, or NaN into 0.
     */
    public int calculateProgressPercent(long currentTime, long duration) {
        // Compared in whole seconds
        double currentSeconds = (int) (currentTime / 1000);
        double durationSeconds = (int) (duration / 1000);
        return (int) ((currentSeconds / durationSeconds) * 100);
    }
}
