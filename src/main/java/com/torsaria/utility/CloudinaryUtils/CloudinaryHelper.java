/*
 * Wraps the Cloudinary Android MediaManager for three jobs: unsigned uploads that report back
 * through CloudinaryImageListener or CloudinaryVideoListener, building delivery URLs with
 * transformations from stored Cloudinary URLs, and deleting an upload by its delete token. Each
 * upload method builds a request, attaches an UploadCallback that turns library events into
 * listener calls, and starts it at once against the application context. The request id handed to
 * a video listener's onStart is the value cancelUploadRequest expects. URL builders first reduce a
 * full URL to a public ID with getPathFromURL or getVideoKeyFromURL, then have MediaManager
 * generate a new URL. Every method goes through MediaManager.get(), so MediaManager must be
 * initialised before any of them runs.
 */
package com.torsaria.utility.CloudinaryUtils;

import android.content.Context;

import com.cloudinary.Transformation;
import com.cloudinary.android.MediaManager;
import com.cloudinary.android.UploadRequest;
import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.preprocess.BitmapEncoder;
import com.cloudinary.android.preprocess.ImagePreprocessChain;
import com.cloudinary.transformation.Layer;
import com.torsaria.MyApplication;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.io.File;
import java.util.Map;

/**
 * Holds no state of its own; the instance upload methods and the static helpers all share the
 * MediaManager singleton.
 */
public class CloudinaryHelper {

    /**
     * Preset names given to unsigned() by callers; SESSION_VIDEO_PRESET and SESSION_IMAGE_PRESET
     * hold the same string, as do COURSE_IMAGE_PRESET and COURSE_VIDEO_PRESET.
     */
    public final static String PROFILE_PIC_PRESET = "YOUR_PROFILE_PIC_PRESET";
    public final static String SESSION_VIDEO_PRESET = "YOUR_SESSION_PRESET";
    public final static String SESSION_IMAGE_PRESET = "YOUR_SESSION_PRESET";
    public final static String MODULE_VIDEO_PRESET = "YOUR_MODULE_VIDEO_PRESET";
    public final static String COURSE_IMAGE_PRESET = "YOUR_COURSE_PRESET";
    public final static String COURSE_VIDEO_PRESET = "YOUR_COURSE_PRESET";

    public final static String BANK_DOCUMENTS = "YOUR_BANK_DOCUMENTS_PRESET";
    public final static String WALL_IMAGE_POST = "YOUR_WALL_IMAGE_POST_PRESET";
    public final static String WALL_VIDEO_POST = "YOUR_WALL_VIDEO_POST_PRESET";
    public final static String GROUP_IMAGE_PRESET = "YOUR_GROUP_IMAGE_PRESET";
    public final static String LIVE_STREAM_FILES= "YOUR_LIVE_STREAM_FILES_PRESET";

    /**
     * Folder prefixes for spliced clips; colons separate folders here because the result is used
     * inside an overlay layer public ID, not a plain path.
     */
    public final static String CLOUDINARY_SESSION_VIDEO_PATH = "torsaria:session_videos:";
    public final static String CLOUDINARY_VIDEO_PATH = "torsaria:module_videos:";
    /**
     * Public IDs, with extension, of promo clips that serve as the base video in the splice URLs.
     */
    public final static String CLOUDINARY_4SEC_PROMO_LAND = "torsaria/promo_videos/izb7u8smmkq7jbtfkj1k.mp4";
    public final static String CLOUDINARY_4SEC_PROMO_PORT = "torsaria/promo_videos/fsjsr5ei3ysesxdarp2w.mp4";

    /**
     * Mapped to Cloudinary quality strings in videoTransformedURL; NONE takes the default branch
     * and yields auto, the same as AUTO.
     */
    public enum QUALITY {
        AUTO, BEST, GOOD, ECO, LOW, NONE
    }

    /**
     * In videoTransformedURL only SIXTEEN_NINE and TWO_FIVE get their own value; FOUR_THREE and
     * NONE both produce 4:3.
     */
    public enum ASPECT_RATIO {
        TWO_FIVE, SIXTEEN_NINE, FOUR_THREE, NONE
    }

    /**
     * Uploads an image unsigned with the given preset; before sending, the file is scaled to fit
     * within 1024x1024 and re-encoded as PNG. The listener gets onStart, then onFinish with the
     * secure_url or onError with the error description; progress is not forwarded. The policy is a
     * copy of the global one with maxRetries(0), so a failure is reported once rather than
     * retried.
     */
    public void uploadImageResource(final String imageUri, String preset, final CloudinaryImageListener listener) {

        MediaManager
                .get()
                .upload(imageUri)
                .unsigned(preset)
                .option("resource_type", "auto")
                .option("connect_timeout", 60000)
                .option("read_timeout", 60000)
                .policy(MediaManager.get()
                        .getGlobalUploadPolicy()
                        .newBuilder()
                        .maxRetries(0)
                        .build())
                .callback(new UploadCallback() {
                    @Override
                    public void onStart(String requestId) {
                        LogUtil.d("Request Id: " + requestId);

                        listener.onStart();
                    }

                    @Override
                    public void onProgress(String requestId, long bytes, long totalBytes) {
                        Double progress = (double) bytes / totalBytes;
                    }

                    @Override
                    public void onSuccess(String requestId, Map resultData) {
                        LogUtil.d("UPLOAD SUCCESS: " + resultData);
                        LogUtil.d("UPLOAD URL: " + resultData.get("secure_url"));
                        // Only the HTTPS secure_url from the result map reaches the listener; the
                        // full map is just logged.
                        listener.onFinish(resultData.get("secure_url").toString());
                    }

                    @Override
                    public void onError(String requestId, ErrorInfo error) {
                        LogUtil.d("UPLOAD FAILED: " + error.getDescription());
                        listener.onError(error.getDescription());
                    }

                    @Override
                    public void onReschedule(String requestId, ErrorInfo error) {
                        // A reschedule is only logged; the listener is not told about it.
                        LogUtil.d("UPLOAD RESCHEDULED: " + error.getDescription());
                    }
                })
                .preprocess(ImagePreprocessChain.limitDimensionsChain(1024, 1024)
                        .saveWith(new BitmapEncoder(BitmapEncoder.Format.PNG, 80)))
                .startNow(MyApplication.get());
    }



    /**
     * Uploads a video unsigned with no preprocessing and ten-minute timeouts, passing the request
     * id to the listener at start and progress as a percentage.
     */
    public void uploadVideoResource(final String videoUri, String videoPreset, final CloudinaryVideoListener listener) {
        LogUtil.d(videoUri);
        // Logs whether the path names an existing local file; the upload is started either way.
        LogUtil.d("File Found: " + new File(videoUri).exists());
        MediaManager.get().upload(videoUri)
                .unsigned(videoPreset)
                .option("resource_type", "auto")
                .option("connect_timeout", 600000/*10 minutes*/)
                .option("read_timeout", 600000/*10 minutes*/)
                .policy(MediaManager.get()
                    .getGlobalUploadPolicy()
                    .newBuilder()
                    .maxRetries(0)
                    .build())
                .callback(new UploadCallback() {
                    @Override
                    public void onStart(String requestId) {
                        LogUtil.d("Request Id: " + requestId);
                        listener.onStart(requestId);
                    }

                    @Override
                    public void onProgress(String requestId, long bytes, long totalBytes) {
                        Double progress = (double) bytes / totalBytes;
                        // Scales the byte fraction to 0-100: 5 MB sent of 20 MB gives 0.25,
                        // reported as 25.0. With totalBytes of 0 the double division yields NaN or
                        // Infinity instead of throwing.
                        listener.onProgressUpdate(progress * 100);
                    }

                    @Override
                    public void onSuccess(String requestId, Map resultData) {
                        LogUtil.d("UPLOAD SUCCESS: " + resultData);
                        LogUtil.d("UPLOAD URL: " + resultData.get("secure_url"));
                        listener.onFinish(resultData.get("secure_url").toString());
                    }

                    @Override
                    public void onError(String requestId, ErrorInfo error) {
                        String message=error.getDescription();
                        LogUtil.d("UPLOAD FAILED: "+message);
                        // The check is a substring match on the description, so any error text
                        // containing "Request cancelled" is swallowed and the listener hears
                        // nothing.
                        if (!message.contains("Request cancelled")){//don't deal with this cause coming from intentional cancellation
                            listener.onError(message);
                        }
                    }

                    @Override
                    public void onReschedule(String requestId, ErrorInfo error) {
                        LogUtil.d("UPLOAD RESCHEDULED: " + error.getDescription());
                    }
                }).startNow(MyApplication.get());
    }


    /**
     * Same flow as uploadVideoResource, but it always uses the LIVE_STREAM_FILES preset with
     * one-minute timeouts, and when isImage is true it adds the same 1024x1024 PNG preprocessing
     * that image uploads get.
     */
    public void uploadLiveStreamResource(final String videoUri, boolean isImage, final CloudinaryVideoListener listener) {
        LogUtil.d(videoUri);
        LogUtil.d("File Found: " + new File(videoUri).exists());
        UploadRequest uploadRequest = MediaManager.get().upload(videoUri)
                .unsigned(LIVE_STREAM_FILES)
                .option("resource_type", "auto")
                .option("connect_timeout", 60000)
                .option("read_timeout", 60000)
                .policy(MediaManager.get()
                        .getGlobalUploadPolicy()
                        .newBuilder()
                        .maxRetries(0)
                        .build())
                .callback(new UploadCallback() {
                    @Override
                    public void onStart(String requestId) {
                        LogUtil.d("Request Id: " + requestId);
                        listener.onStart(requestId);
                    }

                    @Override
                    public void onProgress(String requestId, long bytes, long totalBytes) {
                        Double progress = (double) bytes / totalBytes;
                        listener.onProgressUpdate(progress * 100);
                    }

                    @Override
                    public void onSuccess(String requestId, Map resultData) {
                        LogUtil.d("UPLOAD SUCCESS: " + resultData);
                        LogUtil.d("UPLOAD URL: " + resultData.get("secure_url"));
                        listener.onFinish(resultData.get("secure_url").toString());
                    }

                    @Override
                    public void onError(String requestId, ErrorInfo error) {
                        String message=error.getDescription();
                        LogUtil.d("UPLOAD FAILED: "+message);
                        if (!message.contains("Request cancelled")){//don't deal with this cause coming from intentional cancellation
                            listener.onError(message);
                        }
                    }

                    @Override
                    public void onReschedule(String requestId, ErrorInfo error) {
                        LogUtil.d("UPLOAD RESCHEDULED: " + error.getDescription());
                    }
                });
                // The preprocess step is attached after the callback but before startNow, since
                // the request has to be fully configured before it is dispatched.
                if (isImage){
                    uploadRequest.preprocess(ImagePreprocessChain.limitDimensionsChain(1024, 1024)
                            .saveWith(new BitmapEncoder(BitmapEncoder.Format.PNG, 80)));
                }
                uploadRequest.startNow(MyApplication.get());
    }

    /**
     * Takes the id delivered in onStart; the boolean from cancelRequest is only logged. The video
     * and live-stream callbacks drop errors whose description contains "Request cancelled", so
     * their listeners get no onError for it.
     */
    public static void cancelUploadRequest(String requestId) {
        boolean state = MediaManager.get().cancelRequest(requestId);
        LogUtil.d("Upload Cancelled: " + state);
    }

    /**
     * Use with cloudinary image load.
     *
     * @param imageURL The original imageURL from Cloudinary.
     * @return The transformed imageURL to be loaded into any ImageView
     */
    public static String imageTransformedURL(String imageURL) {
        String imgToUri = imageURL;
        // The public ID is everything after the last "/torsaria" slash, so the URL must contain
        // that folder.
        String publicID = getPathFromURL(imgToUri);
        LogUtil.d("UPLOAD path: " + publicID);
        // Generates a URL for the same public ID with automatic quality, format and device pixel
        // ratio; for ".../upload/v1/torsaria/a/pic.png" the ID passed in is "torsaria/a/pic.png".
        String newImageUri = MediaManager.get()
                .url()
                .transformation(new Transformation()
                        .quality("auto")
                        .fetchFormat("auto")
                        .dpr("auto"))
                .generate(publicID);

        LogUtil.d("UPLOAD Transformation: " + newImageUri);
        return newImageUri;
    }

    /**
     * Use with cloudinary video transformation.
     *
     * @param videoURL the original videoURL from Cloudinary.
     * @param quality  the quality of the video. AUTO means Cloudinary decides.
     * @param ratio    Aspect Ratio of the video 4:3, 2.5, or 16:9
     * @return The transformed videoURL to be loaded into a VideoView
     */
    public static String videoTransformedURL(String videoURL, QUALITY quality, ASPECT_RATIO ratio) {
        //Default value if none is passed
        String aspectRatio = "auto";

        //Get the quality of the transformation
        switch (quality) {
            // aspectRatio carries the quality string later given to quality(); AUTO, NONE and
            // anything else fall through to auto.
            case BEST:
                aspectRatio = "best";
                break;
            case GOOD:
                aspectRatio = "good";
                break;
            case ECO:
                aspectRatio = "eco";
                break;
            case LOW:
                aspectRatio = "low";
                break;
            default:
                aspectRatio = "auto";
                break;
        }

        //Get Video Ratio
        String ratioAspect;
        // NONE is not skipped here: it lands in the default branch and still applies 4:3.
        switch (ratio) {
            case SIXTEEN_NINE:
                ratioAspect = "16:9";
                break;
            case TWO_FIVE:
                ratioAspect = "2.5";
                break;
            default:
                ratioAspect = "4:3";
                break;
        }

        String videoUri = videoURL;
        String publicID = getPathFromURL(videoUri);
        LogUtil.d("UPLOAD path: " + publicID);
        // resourceType("video") builds a video delivery URL; for GOOD with SIXTEEN_NINE the
        // transformation carries quality good and aspect ratio 16:9, plus automatic format and
        // DPR.
        String newVideoUri = MediaManager.get()
                .url()
                .transformation(new Transformation()
                        .quality(aspectRatio)
                        .fetchFormat("auto")
                        .aspectRatio(ratioAspect)
                        .dpr("auto"))
                .resourceType("video")
                .generate(publicID);

        LogUtil.d("UPLOAD Transformation: " + newVideoUri);
        return newVideoUri;
    }

    public static String getCroppedThumbnailFromVideoUrl(int forFeed, String videoURL) {
        String newURL;

        // Replaces everything after the last dot with jpg, so "a/b/clip.mp4" becomes
        // "a/b/clip.jpg" and Cloudinary serves a frame of the video as an image. The cut is at the
        // last dot anywhere in the string, so the input needs a file extension.
        if (videoURL.contains(".")) {
            newURL = videoURL.substring(0, videoURL.lastIndexOf('.')) + ".jpg";
        } else {
            newURL = videoURL;
        }

        return newURL;
    }

    /**
     * Simply returns the thumbnail associated with the video.
     * Removes the extension and adds jpg instead.
     *
     * @param videoURL The original videoURL from Cloudinary.
     * @return String Returns String of the Thumbnail
     */
    public static String getCroppedThumbnailUrl(String videoURL) {
        String newURL;

        // A string with no dot at all is returned unchanged.
        if (videoURL.contains(".")) {
            newURL = videoURL.substring(0, videoURL.lastIndexOf('.')) + ".jpg";
        } else {
            newURL = videoURL;
        }

        return newURL;
    }


    /**
     * Builds a URL that plays the landscape promo and then the given module video. The second clip
     * is named as an overlay layer under CLOUDINARY_VIDEO_PATH, and the splice flag appends it
     * after the base clip rather than laying it on top. Both clips are padded to 1920x1080.
     */
    public static String concatenatePromoVideo(Context context, String videoURL) {

        //Prep Video URL to be spliced onto the promo
        String newVideoUri = CLOUDINARY_VIDEO_PATH + getVideoKeyFromURL(videoURL);

        //Promo video used as the base of the splice
        String promoVideoUri = CLOUDINARY_4SEC_PROMO_LAND;


        return MediaManager.get().url()
                .transformation(new Transformation()
                        .chain()
                        .overlay(new Layer()
                                .publicId("video:" + newVideoUri)
                        )
                        .width(1920)
                        .height(1080)
                        .crop("pad")
                        .flags("splice")
                )
                .resourceType("video")
                .generate(promoVideoUri);
    }

    /**
     * Same as concatenatePromoVideo, but the appended clip is looked up in the session video
     * folder.
     */
    public static String concatenateSessionPromoVideo(Context context, String videoURL) {

        //Prep Video URL to be spliced onto the promo
        String newVideoUri = CLOUDINARY_SESSION_VIDEO_PATH + getVideoKeyFromURL(videoURL);

        //Promo video used as the base of the splice
        String promoVideoUri = CLOUDINARY_4SEC_PROMO_LAND;

        return MediaManager.get().url()
                .transformation(new Transformation()
                        .chain()
                        .overlay(new Layer()
                                .publicId("video:" + newVideoUri)
                        )
                        .width(1920)
                        .height(1080)
                        .crop("pad")
                        .flags("splice")
                )
                .resourceType("video")
                .generate(promoVideoUri);
    }

    private static String getPathFromURL(String imgToUri) {
        // For a path ending "/upload/v1/torsaria/x/clip.mp4" this returns "torsaria/x/clip.mp4".
        // Without "/torsaria", lastIndexOf gives -1, and +1 then returns the whole string.
        return imgToUri.substring(imgToUri.lastIndexOf("/torsaria") + 1);
    }

    /**
     * Builds an animated GIF preview of a video. format("gif") supplies the new extension, which
     * is why the old one is stripped first. The transformation samples 25 frames with a 200 ms
     * delay between them, scales to 200 px high and loops 10 times.
     */
    public static String getGifFromVideo(String videoURL) {
        String publicID = getPathFromURL(videoURL);


        // Only the text after the last dot is removed, so "torsaria/v/clip.mp4" becomes
        // "torsaria/v/clip".
        if (publicID.lastIndexOf(".") != -1) {
            String name=publicID;
            publicID=name.substring(0,name.lastIndexOf("."));
        }

        return MediaManager.get()
                .url()
                .resourceType("video") // This reflects what the url is for.
                .transformation(new Transformation()
                        .videoSampling("25")
                        .delay("200")
                        .height(200)
                        .effect("loop:10")
                        .crop("scale"))
                .format("gif")
                .generate(publicID);
    }

    /**
     * Get the video ID
     *
     * @param videoUri url of video
     * @return publicID associated with video
     */
    public static String getVideoKeyFromURL(String videoUri) {
        if (videoUri.lastIndexOf("/") != -1) {
            videoUri = videoUri.substring(videoUri.lastIndexOf("/") + 1);
        }

        if (videoUri.lastIndexOf(".") != -1) {
            videoUri = videoUri.substring(0, videoUri.lastIndexOf("."));
        }

        return videoUri;
    }

    public static String getVideoNameWithFormat(String videoUri) {
        // Keeps the file name with its extension, so ".../x/abc.mp4" gives "abc.mp4".
        if (videoUri.lastIndexOf("/") != -1) {
            videoUri = videoUri.substring(videoUri.lastIndexOf("/") + 1);
        }
        return videoUri;
    }

    public static String getFormatFromURL(String videoUri) {
        String format = videoUri;
        // Gives "mp4" for ".../abc.mp4"; with no dot the whole input comes back, not an empty
        // string.
        if (videoUri.lastIndexOf(".") != -1) {
            format = format.substring(videoUri.lastIndexOf(".") + 1);
        }
        return format;
    }

    //Delete a file permanently
    public static void deleteMediaFromCloudinary(final String token, DeleteCallback callback) {
        // deleteByToken is a blocking network call, so it runs on a new thread. Both outcomes are
        // posted back through runOnMainThread so the callback can update UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map res = MediaManager.get()
                            .getCloudinary()
                            .uploader()
                            .deleteByToken(token);

                    MyApplication.get().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success requires a result entry equal to "ok"; a null map, a missing
                            // key or any other value is reported as "Unknown error.".
                            if (res != null && res.containsKey("result") && res.get("result").equals("ok")) {
                                callback.onSuccess();
                            } else {
                                callback.onError("Unknown error.");
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    MyApplication.get().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage() can be null, and it is passed to the callback as is.
                            callback.onError(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public static String getOriginalSizeImage(String largeImageURL) {
        // No transformation is added, and the argument goes to generate() unchanged, unlike the
        // other builders, which first cut it down with getPathFromURL.
        String newImageURL = MediaManager.get().getCloudinary()
                .url()
                .generate(largeImageURL);

        return newImageURL;
    }

    public static String getUrlForMaxWidth(Context context, String imageUrl) {

        // Asks Cloudinary to resize to the device screen width in pixels; a width of 1080 adds a
        // w_1080 transformation to the public ID taken from getPathFromURL.
        int screenWith=CommonUtils.getScreenWidth();
        String newImageURL = MediaManager.get().getCloudinary()
                .url()
                .transformation(new Transformation()
                .width(screenWith))
                .generate(getPathFromURL(imageUrl));

        return newImageURL;
    }

    public static String getCloudName(){
        // Reads the cloud name from the configuration MediaManager was initialised with.
        return MediaManager.get().getCloudinary().config.cloudName;
    }


    /**
     * Results of deleteMediaFromCloudinary; both paths post through MyApplication.runOnMainThread
     * before calling either method.
     */
    public interface DeleteCallback {
        void onSuccess();

        void onError(String message);
    }
}
