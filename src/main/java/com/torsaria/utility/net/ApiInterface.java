/*
 * Declares the HTTP endpoints of a remote service as Retrofit methods, one method per request. The
 * annotations on each method set the verb and a relative path, and they say where each argument
 * goes: into the path, the query string, a header, or a form, multipart or JSON body. Retrofit
 * builds an implementation from the interface at runtime. Calling a method only creates a Call,
 * and nothing is sent until execute() or enqueue() runs on it. Each method returns the raw
 * ResponseBody, so the caller parses the reply and the Authorization header value is passed in by
 * the caller on each call.
 */
package com.torsaria.utility.net;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    /**
     * The roleId argument supplies the post_id query value. If it is null, Retrofit drops post_id
     * from the URL. With no body parameter, Retrofit sends this POST with an empty body.
     */
    @POST("user-click/")
    Call<ResponseBody> advertisementClick(@Header("Authorization") String token,
                                            @Query("post_id") String roleId);

    @POST("ad-view-count/{postId}/")
    Call<ResponseBody> advertisementViewCount(@Header("Authorization") String  token,
                                              @Path("postId") String postId);

    @FormUrlEncoded
    @PUT("update-profile/{userId}/")
    Call<ResponseBody> updateProfile(@Header("Authorization") String token,
                                     @Path("userId") String studentId,
                                     @FieldMap HashMap<String, String> data);

    @Multipart
    @PUT("update-profile/{userId}/")
    Call<ResponseBody> updateProfilePic(@Header("Authorization") String token,
                                        @Path("userId") String studentId,
                                        @Part MultipartBody.Part file);

    @GET("retrieve-profile/{userId}/")
    Call<ResponseBody> retrieveProfile(@Header("Authorization") String token,
                                       @Path("userId") String studentId);

    /**
     * The whole hobby list travels as one form field, so the caller must first join it into a
     * single string. If hobbiesList is null, Retrofit skips the field and the PUT goes out with an
     * empty form body.
     */
    @FormUrlEncoded
    @PUT("update-profile/{userId}/")
    Call<ResponseBody> updateProfileHobbies(@Header("Authorization") String token,
                                                   @Path("userId") String studentId,
                                                   @Field("hobbies") String hobbiesList);

    /**
     * Uses GET on the same register/ path that the three registration methods POST to, and sends
     * no Authorization header.
     */
    @GET("register/")
    Call<ResponseBody> getCountries();


    /**
     * The country id is posted in the form body as the single field country, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST("states/")
    Call<ResponseBody> getStates(@Field("country") String countryId);

    @GET("hobbies-list/")
    Call<ResponseBody> getHobbies();

    /**
     * Every value here is a query parameter on an otherwise empty POST. redirect_uri is marked
     * encoded = true, so Retrofit treats the value as already percent-encoded and the caller must
     * encode it first. code uses the default, so Retrofit encodes it; the argument named
     * accessToken supplies code.
     */
    @POST("accessToken")
    Call<ResponseBody> getLinkedInAccessToken(@Query("client_id")String clientId,
                                              @Query("client_secret")String clientSecret,
                                              @Query("grant_type")String grantType,
                                              @Query(value = "redirect_uri",encoded = true)String redirectUri,
                                              @Query(value = "code",encoded = false)String accessToken);

    /**
     * Each map entry becomes a query parameter, in the HashMap's iteration order rather than
     * insertion order. An empty map adds nothing, and a null key or value throws
     * IllegalArgumentException.
     */
    @GET("get-classroom-list/")
    Call<ResponseBody> getClassroomList(@Header("Authorization") String token,
                                             @QueryMap HashMap<String, String> data);

    @DELETE("session-detail/{sessionId}/")
    Call<ResponseBody> deleteSession(@Header("Authorization") String token,
                                     @Path("sessionId") String sessionId);

    /**
     * Same path as getCourseDetail; only the verb differs, so changing the annotation would fetch
     * the course instead of deleting it.
     */
    @DELETE("course-detail/{courseId}/")
    Call<ResponseBody> deleteCourse(@Header("Authorization") String token,
                                    @Path("courseId") String courseId);

    /**
     * limit and offset are primitive ints, so they are always sent, including 0. isPurchased is
     * written as "true" or "false". Query parameters follow parameter order, so limit 10 and
     * offset 20 give ?search_type=…&q=…&purchased=false&limit=10&offset=20, and a null searchText
     * drops q.
     */
    @GET("search-classroom/{userId}/")
    Call<ResponseBody> getClassroomSearchResult(@Header("Authorization") String token,
                                                @Path("userId") String userId,
                                                @Query("search_type") String searchType,
                                                @Query("q") String searchText,
                                                @Query("purchased") boolean isPurchased,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * The user id goes into the query key _id, not the path. getCourses calls the same path
     * without _id, so passing a null userId here builds exactly the request getCourses would
     * build.
     */
    @GET("courses-list/")
    Call<ResponseBody> getClassroomCourses(@Header("Authorization") String token,
                                           @Query("_id") String userId,
                                           @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * Same pattern as getClassroomCourses: with a null userId the _id key is omitted and the
     * request matches getSessions.
     */
    @GET("session-list/")
    Call<ResponseBody> getClassroomSessions(@Header("Authorization") String token,
                                            @Query("_id") String userId,
                                            @Query("limit") int limit,
                                            @Query("offset") int offset);

    /**
     * Sends only the status field to update-course, the path that updateExistingCourse fills with
     * a full field map.
     */
    @FormUrlEncoded
    @PUT("update-course/{courseId}/")
    Call<ResponseBody> activateDeactivateCourse(@Header("Authorization") String token,
                                        @Path("courseId") String courseId,
                                        @Field("status") String courseStatus);

    /**
     * Session counterpart of activateDeactivateCourse: only status is sent to update-session.
     */
    @FormUrlEncoded
    @PUT("update-session/{sessionId}/")
    Call<ResponseBody> activateDeactivateSession(@Header("Authorization") String token,
                                                 @Path("sessionId") String sessionId,
                                                 @Field("status") String sessionStatus);

    /**
     * Declared with Map rather than HashMap, so any Map implementation is accepted. The same
     * no-null rule for keys and values applies.
     */
    @FormUrlEncoded
    @PUT("update-course/{courseId}/")
    Call<ResponseBody> updateExistingCourse(@Header("Authorization") String token,
                                            @Path("courseId") String courseId,
                                            @FieldMap Map<String, String> data);

    @FormUrlEncoded
    @PUT("update-session/{sessionId}/")
    Call<ResponseBody> updateExistingSession(@Header("Authorization") String token,
                                             @Path("sessionId") String sessionId,
                                             @FieldMap Map<String, String> data);

    /**
     * Module edits go to update-module as a field map, while createNewModule posts five named
     * fields instead.
     */
    @FormUrlEncoded
    @PUT("update-module/{moduleId}/")
    Call<ResponseBody> updateExistingModule(@Header("Authorization") String token,
                                            @Path("moduleId") String moduleId,
                                            @FieldMap Map<String, String> data);

    /**
     * Fetches the course price list. getSessionCurrencyTiers reads the session list from a
     * separate path.
     */
    @GET("prices-list/")
    Call<ResponseBody> getCurrencyTiers(@Header("Authorization") String token);

    /**
     * Uses GET on create-course, the same path that createNewCourse POSTs to, so the verb alone
     * separates reading from creating.
     */
    @GET("create-course/")
    Call<ResponseBody> getCurrencyAndNGO(@Header("Authorization") String token);

    /**
     * The public_id argument is sent under the same query name; if it is null, Retrofit omits the
     * parameter entirely.
     */
    @GET("generate-cloudinary-url/")
    Call<ResponseBody> getModuleAuthenticatedVideo(@Header("Authorization") String token, @Query("public_id") String public_id);

    @FormUrlEncoded
    @POST("create-module/")
    Call<ResponseBody> createNewModule(@Header("Authorization") String token,
                                       @Field("module_name") String moduleName,
                                       @Field("price") String price,
                                       @Field("currency") String currency,
                                       @Field("module_video") String moduleUrl);

    /**
     * Course creation takes all its fields from the map, so the field names are set by the caller,
     * not by this declaration.
     */
    @FormUrlEncoded
    @POST("create-course/")
    Call<ResponseBody> createNewCourse(@Header("Authorization") String token,
                                       @FieldMap Map<String, String> data);

    /**
     * Both dates are plain strings placed in the form body, so the caller decides their format. A
     * null date drops that field.
     */
    @FormUrlEncoded
    @POST("session-days/")
    Call<ResponseBody> getSessionDays(@Header("Authorization") String token,
                                      @Field("start_date") String startDate,
                                      @Field("end_date") String endDate);

    @GET("session-price-list/")
    Call<ResponseBody> getSessionCurrencyTiers(@Header("Authorization") String token);

    /**
     * GET on create-session, the path that createNewSession and normalSessionExpire POST to.
     */
    @GET("create-session/")
    Call<ResponseBody> getSessionsMetaData(@Header("Authorization") String token);

    /**
     * Posts the session's fields as a form map to create-session.
     */
    @FormUrlEncoded
    @POST("create-session/")
    Call<ResponseBody> createNewSession(@Header("Authorization") String token,
                                        @FieldMap Map<String, String> data);

    /**
     * limit and offset are always present because they are primitives. This is courses-list
     * without the _id key that getClassroomCourses adds.
     */
    @GET("courses-list/")
    Call<ResponseBody> getCourses(@Header("Authorization") String token,
                                  @Query("limit") int limit,
                                  @Query("offset") int offset);

    /**
     * Returns one course by id; deleteCourse uses the same path with DELETE.
     */
    @GET("course-detail/{courseId}/")
    Call<ResponseBody> getCourseDetail(@Header("Authorization") String token,
                                       @Path("courseId") String courseId);

    /**
     * Session counterpart of getCourses, sending only limit and offset.
     */
    @GET("session-list/")
    Call<ResponseBody> getSessions(@Header("Authorization") String token,
                                   @Query("limit") int limit,
                                   @Query("offset") int offset);

    @GET("session-detail/{sessionId}/")
    Call<ResponseBody> getSessionDetail(@Header("Authorization") String token,
                                        @Path("sessionId") String sessionId);

    /**
     * Reuses create-session but adds expire_session to the query string and sends only session_id
     * in the body. For example, true and "42" give create-session/?expire_session=true with the
     * body session_id=42.
     */
    @FormUrlEncoded
    @POST("create-session/")
    Call<ResponseBody> normalSessionExpire(@Header("Authorization") String token,
                                           @Query("expire_session") boolean expireSession,
                                           @Field("session_id") String sessionId);

    /**
     * GET form of user-sync; the query map supplies all parameters besides the header.
     */
    @GET("user-sync/")
    Call<ResponseBody> getSocialUserSync(@Header("Authorization") String token,
                                         @QueryMap HashMap<String, String> data);

    /**
     * This overload sends a JSON body. Retrofit serialises the JsonObject with the converter the
     * Retrofit instance was built with, and the query map is added to the URL as well.
     */
    @POST("user-sync/")
    Call<ResponseBody> socialUserSync(@Header("Authorization") String token,
                                         @QueryMap HashMap<String, String> data,
                                         @Body JsonObject jsonBody);

    /**
     * Same path and name as the JSON overload, but form-encoded with the two fields identity and
     * ids_list. Java picks the overload from the argument types at compile time.
     */
    @FormUrlEncoded
    @POST("user-sync/")
    Call<ResponseBody> socialUserSync(@Header("Authorization") String token,
                                         @QueryMap HashMap<String, String> data,
                                         @Field("identity") String userId,
                                         @Field("ids_list") String messages);

    /**
     * Combines a query map and a field map, so parameters split between the URL and the body. Each
     * map rejects null keys and values.
     */
    @FormUrlEncoded
    @POST("send-invite/")
    Call<ResponseBody> sendSocialInvite(@Header("Authorization") String token,
                                        @QueryMap HashMap<String, String> queryParams,
                                        @FieldMap HashMap<String, String> data);

    @GET("faq-list/")
    Call<ResponseBody> getFAQList(@Header("Authorization") String token);

    /**
     * Path values bind by name, so argument order does not follow URL order. For example, key "k1"
     * and id "e9" give reset-password/e9/k1/. No Authorization header is sent, and both password
     * fields are posted as given.
     */
    @FormUrlEncoded
    @POST("reset-password/{encryptedId}/{token}/")
    Call<ResponseBody> resetPassword(@Path("token") String key,
                                     @Path("encryptedId") String id,
                                     @Field("password1") String newPassword,
                                     @Field("password2") String confirmPassword);

    /**
     * The payment type goes in the query string, and the method's details go in the form body.
     */
    @FormUrlEncoded
    @PUT("update-payment-option/{userId}/")
    Call<ResponseBody> updatePaymentMethod(@Header("Authorization") String token,
                                           @Path("userId") String userId,
                                           @Query("type") String type,
                                           @FieldMap HashMap<String, String> data);

    /**
     * Settings are written through a field map and read back by settingsDetail on a separate
     * retrieve path.
     */
    @FormUrlEncoded
    @PUT("update-settings/{userId}/")
    Call<ResponseBody> updateSettings(@Header("Authorization") String token,
                                      @Path("userId") String userId,
                                      @FieldMap HashMap<String, String> data);


    @GET("retrieve-settings/{userId}/")
    Call<ResponseBody> settingsDetail(@Header("Authorization") String token,
                                      @Path("userId") String userId);

    @GET("contact/")
    Call<ResponseBody> contactUsDetail(@Header("Authorization") String token);

    /**
     * A POST with only a path value, so Retrofit sends an empty body.
     */
    @POST("hide-shared-post/{postId}/")
    Call<ResponseBody> hidePostWithId(@Header("Authorization") String token,
                                      @Path("postId") String shareId);

    /**
     * The participantId argument fills {notificationId}.
     */
    @DELETE("remove-notification/{notificationId}/")
    Call<ResponseBody> deleteNotification(@Header("Authorization") String token,
                                          @Path("notificationId") String participantId);

    /**
     * type and q are query values; a null searchText omits q, while limit and offset are always
     * sent.
     */
    @GET("search-follow-following/{userId}/")
    Call<ResponseBody> searchFollowerFollowing(@Header("Authorization") String token,
                                               @Path("userId") String userId,
                                               @Query("type") String followType,
                                               @Query("q") String searchText,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset);

    /**
     * Overload without group_list. Since the other overload takes a primitive boolean, it cannot
     * omit group_list, so this one is used to leave the parameter out.
     */
    @GET("search/")
    Call<ResponseBody> getSearchResult(@Header("Authorization") String token,
                                       @Query("type") String userType,
                                       @Query("key") String searchText,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * Adds group_list between key and limit; it is always sent as "true" or "false".
     */
    @GET("search/")
    Call<ResponseBody> getSearchResult(@Header("Authorization") String token,
                                       @Query("type") String userType,
                                       @Query("key") String searchText,
                                       @Query("group_list") boolean isGroupList,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    @GET("block-user-list/")
    Call<ResponseBody> blockUserListSearch(@Header("Authorization") String token,
                                               @Query("key") String searchText,
                                               @Query("limit") int limit,
                                               @Query("offset") int offset);

    /**
     * The type query value is the only thing that distinguishes the two actions on this same
     * block-user path.
     */
    @POST("block-user/{userId}/")
    Call<ResponseBody> blockUnblockUser(@Header("Authorization") String token,
                                        @Path("userId") String userId,
                                        @Query("type") String type);

    /**
     * The device token and type are sent as query values on an empty POST. A null value drops its
     * parameter.
     */
    @POST("register-device/{userId}/")
    Call<ResponseBody> registerFCMDeviceToken(@Header("Authorization") String token,
                                              @Path("userId") String studentId,
                                              @Query("registration_token") String registrationId,
                                              @Query("device_type") String deviceType);

    /**
     * Posts the failure details as a form map; its keys are chosen by the caller.
     */
    @FormUrlEncoded
    @POST("transaction-fail/")
    Call<ResponseBody> failedPurchaseStatus(@Header("Authorization") String token,
                                            @FieldMap HashMap<String, String> data);

    /**
     * Shares create-notification with sessionNormalNotification; this one sends group_id.
     */
    @FormUrlEncoded
    @POST("create-notification/")
    Call<ResponseBody> sessionNotification(@Header("Authorization") String token,
                                           @Field("group_id") String groupId);

    /**
     * Sends session_id instead of group_id to the same create-notification path.
     */
    @FormUrlEncoded
    @POST("create-notification/")
    Call<ResponseBody> sessionNormalNotification(@Header("Authorization") String token,
                                                 @Field("session_id") String sessionId);

    /**
     * Logout is a GET carrying type and device_id in the query string.
     */
    @GET("logout/")
    Call<ResponseBody> logoutUser(@Header("Authorization") String token,
                                  @Query("type") String type,
                                  @Query("device_id") String deviceId);

    /**
     * The email argument is sent as the form field userId, and send_email is added to the query.
     * Without the flag, the request matches resendOTP.
     */
    @FormUrlEncoded
    @POST("resend-otp/")
    Call<ResponseBody> resendEmail(@Field("userId") String email,
                                   @Query("send_email") boolean sendEmail);

    /**
     * The three register methods share the same signature and path. Retrofit parses each one
     * separately, so only the map contents the caller supplies tell the requests apart.
     */
    @FormUrlEncoded
    @POST("register/")
    Call<ResponseBody> registerNewStudent(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("register/")
    Call<ResponseBody> registerNewMentor(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("register/")
    Call<ResponseBody> registerNewParent(@FieldMap Map<String, String> data);

    /**
     * The credentials travel in the form body rather than the query string, so they stay out of
     * the URL. No Authorization header is sent.
     */
    @FormUrlEncoded
    @POST("login/")
    Call<ResponseBody> loginStudent(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("userType") String userType);

    /**
     * Posts the message and the category id as two form fields.
     */
    @FormUrlEncoded
    @POST("submit-help-support-query/")
    Call<ResponseBody> submitHelpQuery(@Header("Authorization") String token,
                                       @Field("message") String message,
                                       @Field("category_id") String categoryId);

    @GET("report-category/")
    Call<ResponseBody> getReportCategories(@Header("Authorization") String token,
                                           @Query("list_type") String listType);

    /**
     * report_type goes in the query string and the report details go in the form body.
     */
    @FormUrlEncoded
    @POST("report-post/{postId}/")
    Call<ResponseBody> reportPost(@Header("Authorization") String token,
                                  @Path("postId") String postId,
                                  @Query("report_type") String reportType,
                                  @FieldMap HashMap<String, String> data);

    @GET("scrapbook-shared-with/")
    Call<ResponseBody> getScrapbookSharedWith(@Header("Authorization") String token);

    /**
     * GET reads and POST writes the same bank-account path.
     */
    @GET("bank-account/{userId}/")
    Call<ResponseBody> getBankDetails(@Header("Authorization") String token,
                                      @Path("userId") String userId);

    @FormUrlEncoded
    @POST("bank-account/{userId}/")
    Call<ResponseBody> updateBankDetails(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @FieldMap HashMap<String, String> data);

    /**
     * The userId argument is posted as the form field userId with no Authorization header.
     */
    @FormUrlEncoded
    @POST("forgot-password/")
    Call<ResponseBody> forgotPassword(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("resend-otp/")
    Call<ResponseBody> resendOTP(@Field("userId") String userId);

    /**
     * Posts email and otp as form fields with no Authorization header.
     */
    @FormUrlEncoded
    @POST("verify-otp/")
    Call<ResponseBody> verifyOTP(@Field("email") String email,
                                    @Field("otp") String otp);

    /**
     * Posts a share of the post, with the recipient data taken from the field map.
     */
    @FormUrlEncoded
    @POST("share-by-post/{postId}/")
    Call<ResponseBody> sharePostWithFriends(@Header("Authorization") String token,
                                            @Path("postId") String postId,
                                            @FieldMap HashMap<String, String> data);

    /**
     * A null searchText omits q, giving the unfiltered page.
     */
    @GET("sharedby-user-list/{postId}/")
    Call<ResponseBody> sharedByUsers(@Header("Authorization") String token,
                                     @Path("postId") String postId,
                                     @Query("q") String searchText,
                                     @Query("limit") int limit,
                                     @Query("offset") int offset);

    /**
     * Paged list for the user in the path; purchasedSessions mirrors it on a separate path.
     */
    @GET("purchase-course-list/{userId}/")
    Call<ResponseBody> purchasedCourses(@Header("Authorization") String token,
                                        @Path("userId") String userId,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset);

    @GET("purchase-session-list/{userId}/")
    Call<ResponseBody> purchasedSessions(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset);

    /**
     * encoded = false is Retrofit's default and is written out here explicitly, so keys and values
     * are percent-encoded. Null entries throw IllegalArgumentException.
     */
    @GET("transactions-list/{userId}/")
    Call<ResponseBody> getMyTransactions(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @QueryMap(encoded = false) HashMap<String, String> data);

    @GET("notification-count/")
    Call<ResponseBody> getNotificationCount(@Header("Authorization") String token);

    @GET("notifications/")
    Call<ResponseBody> getNotifications(@Header("Authorization") String token,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * Marks the notification as seen with a GET, so no body is sent.
     */
    @GET("notification-seen/{notificationId}/")
    Call<ResponseBody> markNotificationAsRead(@Header("Authorization") String token,
                                                 @Path("notificationId") String notificationId);

    /**
     * Both path values are encoded separately into their own segments.
     */
    @GET("transactions-detail/{userId}/{transactionId}/")
    Call<ResponseBody> getMyTransactionDetail(@Header("Authorization") String token,
                                              @Path("userId") String userId,
                                              @Path("transactionId") String transactionId);

    /**
     * Multipart POST. Each dataMap entry becomes a part named by its key, using that RequestBody's
     * media type, and each element of files is added as a ready-made part. A null or empty list
     * adds no file parts, but a null dataMap makes Retrofit throw.
     */
    @Multipart
    @POST("share-status/")
    Call<ResponseBody> createFeedPost(@Header("Authorization") String token,
                                      @Query("type") String type,
                                      @PartMap Map<String, RequestBody> dataMap,
                                      @Part List<MultipartBody.Part> files);

    /**
     * The filters map is appended after the fixed parameters. Retrofit does not remove duplicates,
     * so a filters entry named limit would send limit twice.
     */
    @GET("share-status-list/")
    Call<ResponseBody> getFeedPosts(@Header("Authorization") String token,
                                    @Query("limit") int limit,
                                    @Query("offset") int offset,
                                    @Query("user_id") String userId,
                                    @QueryMap Map<String, String> filters);

    /**
     * Posts the type field to like-post for the given post.
     */
    @FormUrlEncoded
    @POST("like-post/{postId}/")
    Call<ResponseBody> likePost(@Header("Authorization") String token,
                                @Path("postId") String postId,
                                @Field("type") String type);

    /**
     * Media likes need both the post and the media id, each filling its own path segment.
     */
    @FormUrlEncoded
    @POST("like-media/{postId}/{mediaId}/")
    Call<ResponseBody> likeMedia(@Header("Authorization") String token,
                                 @Path("postId") String postId,
                                 @Path("mediaId") String mediaId,
                                 @Field("type") String type);

    /**
     * Shares a single media item; the recipients come from the field map.
     */
    @FormUrlEncoded
    @POST("share-by-media/{postId}/{mediaId}/")
    Call<ResponseBody> shareMediaWithFriends(@Header("Authorization") String token,
                                             @Path("postId") String postId,
                                             @Path("mediaId") String mediaId,
                                             @FieldMap HashMap<String, String> data);

    @DELETE("delete-media/{mediaId}/")
    Call<ResponseBody> deleteMedia(@Header("Authorization") String token,
                                   @Path("mediaId") String mediaId);

    /**
     * The comment and tag ids go in the body, and type goes in the query string. A null
     * commentTagId drops comment_tag_ids from the body.
     */
    @FormUrlEncoded
    @PUT("update-media-comment/{commentId}/")
    Call<ResponseBody> updateExistingMediaComment(@Header("Authorization") String token,
                                                  @Path("commentId") String commentId,
                                                  @Field("comment") String comment,
                                                  @Field("comment_tag_ids") String commentTagId,
                                                  @Query("type") String commentType);

    /**
     * Same path as updateExistingMediaComment but with DELETE, which takes no body, so type is
     * sent only as a query value.
     */
    @DELETE("update-media-comment/{commentId}/")
    Call<ResponseBody> deleteMediaCommentWithId(@Header("Authorization") String token,
                                                  @Path("commentId") String commentId,
                                                  @Query("type") String commentType);

    /**
     * Posts status and type as form fields; the parameter named post supplies type.
     */
    @FormUrlEncoded
    @POST("like-comment/{commentId}/")
    Call<ResponseBody> likeUnlikeComment(@Header("Authorization") String token,
                                         @Path("commentId") String commentId,
                                         @Field("status") String likeUnlike,
                                         @Field("type") String post);

    /**
     * Media counterpart on like-media-comment; the parameter named media supplies type.
     */
    @FormUrlEncoded
    @POST("like-media-comment/{commentId}/")
    Call<ResponseBody> likeUnlikeMediaComment(@Header("Authorization") String token,
                                              @Path("commentId") String commentId,
                                              @Field("status") String likeUnlike,
                                              @Field("type") String media);

    @FormUrlEncoded
    @POST("comment-reply/{commentId}/")
    Call<ResponseBody> replyOnComment(@Header("Authorization") String token,
                                      @Path("commentId") String commentId,
                                      @Field("comment") String comment,
                                      @Field("comment_tag_ids") String commentTagId);

    /**
     * Unlike replyOnComment, this reply also posts the post_id field.
     */
    @FormUrlEncoded
    @POST("media-comment-reply/{commentId}/")
    Call<ResponseBody> replyOnMediaComment(@Header("Authorization") String token,
                                      @Path("commentId") String commentId,
                                      @Field("comment") String comment,
                                      @Field("post_id") String postId,
                                      @Field("comment_tag_ids") String commentTagId);

    /**
     * Same path and parameters as likedByUsers, so equal arguments build identical requests. The
     * mediaId argument fills {postId}.
     */
    @GET("liked-user-list/{postId}/")
    Call<ResponseBody> mediaLikedByUsers(@Header("Authorization") String token,
                                         @Path("postId") String mediaId,
                                         @Query("list_type") String listType,
                                         @Query("q") String searchText,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset);

    /**
     * A null searchText omits q.
     */
    @GET("sharedbymedia-user-list/{postId}/")
    Call<ResponseBody> mediaSharedByUsers(@Header("Authorization") String token,
                                          @Path("postId") String mediaId,
                                          @Query("q") String searchText,
                                          @Query("limit") int limit,
                                          @Query("offset") int offset);

    /**
     * Lists tagged users for the media id in {postId}; a null searchText omits q.
     */
    @GET("media-tagged-user-list/{postId}/")
    Call<ResponseBody> mediaTaggedByUsers(@Header("Authorization") String token,
                                          @Path("postId") String mediaId,
                                          @Query("q") String searchText,
                                          @Query("limit") int limit,
                                          @Query("offset") int offset);

    @GET("liked-user-list/{postId}/")
    Call<ResponseBody> likedByUsers(@Header("Authorization") String token,
                                    @Path("postId") String postId,
                                    @Query("list_type") String listType,
                                    @Query("q") String searchText,
                                    @Query("limit") int limit,
                                    @Query("offset") int offset);

    @GET("tag-user-list/")
    Call<ResponseBody> getUsersList(@Header("Authorization") String token,
                                    @Query("list_type") String listType);

    /**
     * Paged media comments; list_type, limit and offset are query values.
     */
    @GET("media-comments-list/{mediaId}/")
    Call<ResponseBody> getMediaCommentsList(@Header("Authorization") String token,
                                       @Path("mediaId") String mediaId,
                                       @Query("list_type") String listType,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * Post comments use comments-list with the same query parameters as getMediaCommentsList.
     */
    @GET("comments-list/{postId}/")
    Call<ResponseBody> getCommentsList(@Header("Authorization") String token,
                                       @Path("postId") String postId,
                                       @Query("list_type") String listType,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * Fetches one comment's detail; type is sent in the query string.
     */
    @GET("comment-detail/{commentReplyId}/")
    Call<ResponseBody> getCommentReplyDetail(@Header("Authorization") String token,
                                             @Path("commentReplyId") String commentReplyId,
                                             @Query("type") String type);

    /**
     * The comment and tag ids are posted as two form fields; a null tag string drops
     * comment_tag_ids.
     */
    @FormUrlEncoded
    @POST("add-comment/{postId}/")
    Call<ResponseBody> addPostComment(@Header("Authorization") String token,
                                      @Path("postId") String postId,
                                      @Field("comment") String comment,
                                      @Field("comment_tag_ids") String commentTagId);


    /**
     * Media comments need both the post and the media id in the path.
     */
    @FormUrlEncoded
    @POST("add-media-comment/{postId}/{mediaId}/")
    Call<ResponseBody> addMediaComment(@Header("Authorization") String token,
                                      @Path("postId") String postId,
                                      @Path("mediaId") String mediaId,
                                      @Field("comment") String comment,
                                       @Field("comment_tag_ids") String commentTagId);

    /**
     * Multipart PUT following the createFeedPost rules: map entries become named parts and the
     * list adds file parts.
     */
    @Multipart
    @PUT("update-status/{postId}/")
    Call<ResponseBody> updateExistingFeedPost(@Header("Authorization") String token,
                                              @Path("postId") String postId,
                                              @Query("type") String type,
                                              @PartMap Map<String, RequestBody> dataMap,
                                              @Part List<MultipartBody.Part> files);

    /**
     * DELETE on the same update-status path as updateExistingFeedPost, with no body.
     */
    @DELETE("update-status/{postId}/")
    Call<ResponseBody> deletePostWithId(@Header("Authorization") String token,
                                        @Path("postId") String postId);

    /**
     * The type query value travels with the DELETE, because the verb allows no body.
     */
    @DELETE("update-comment/{commentId}/")
    Call<ResponseBody> deleteCommentWithId(@Header("Authorization") String token,
                                           @Path("commentId") String commentId,
                                           @Query("type") String type);

    /**
     * Same fields as updateExistingMediaComment, sent to the post-comment path.
     */
    @FormUrlEncoded
    @PUT("update-comment/{commentId}/")
    Call<ResponseBody> updateExistingPostComment(@Header("Authorization") String token,
                                                 @Path("commentId") String commentId,
                                                 @Field("comment") String comment,
                                                 @Field("comment_tag_ids") String commentTagId,
                                                 @Query("type") String commentType);

    @GET("social-grid/{userId}/")
    Call<ResponseBody> getProfileSocialGrid(@Header("Authorization") String token,
                                                                @Path("userId") String userId);

    @GET("get-classroom-thumbnails/{userId}/")
    Call<ResponseBody> getProfileClassroom(@Header("Authorization") String token,
                                           @Path("userId") String userId);

    /**
     * Gallery list for the user in the path; getProfileGallery returns the paged media.
     */
    @GET("mygallery/{userId}/")
    Call<ResponseBody> getProfileGalleryList(@Header("Authorization") String token,
                                            @Path("userId") String userId);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "delete-gallery-media/{userId}/", hasBody = true)
    Call<ResponseBody> deleteMediaFromGallery(@Header("Authorization") String token,
                                              @Path("userId") String userId,
                                              @Field("type") String type,
                                              @Field("deleted_ids") String deleteIds);

    /**
     * token1 is sent as the query value t, separate from the Authorization header. A null token1
     * omits t.
     */
    @GET("gallery-media/{userId}/")
    Call<ResponseBody> getProfileGallery(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @Query("list_type") String listType,
                                         @Query("t") String token1,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset);

    /**
     * Shares get-payment-hash with generateOtherPayUHashes; this one also sends request_from in
     * the query string.
     */
    @FormUrlEncoded
    @POST("get-payment-hash/")
    Call<ResponseBody> generateTransactionId(@Header("Authorization") String token,
                                             @Query("type") String type,
                                             @Query("request_from") String requestFrom,
                                             @FieldMap HashMap<String, String> data);

    /**
     * The payment type is a query value, and the method's details are form fields.
     */
    @FormUrlEncoded
    @POST("save-payment-option/{userId}/")
    Call<ResponseBody> saveNewPaymentMethod(@Header("Authorization") String token,
                                            @Path("userId") String userId,
                                            @Query("type") String paymentType,
                                            @FieldMap HashMap<String, String> data);

    /**
     * GET on the path that deleteSavedPaymentMethod also targets with DELETE.
     */
    @GET("get-user-payment-options/{userId}/")
    Call<ResponseBody> getSavedPaymentMethods(@Header("Authorization") String token,
                                              @Path("userId") String userId,
                                              @Query("type") String type);

    /**
     * Posts the product id and type as form fields.
     */
    @FormUrlEncoded
    @POST("purchase/")
    Call<ResponseBody> buyCourseOrSession(@Header("Authorization") String token,
                                          @Field("prod_id") String productId,
                                          @Field("prod_type") String productType);

    /**
     * Reports a completed payment by posting the caller's field map.
     */
    @FormUrlEncoded
    @POST("payment-success/")
    Call<ResponseBody> savePurchaseStatus(@Header("Authorization") String token,
                                          @FieldMap HashMap<String, String> data);

    /**
     * The single status field is sent exactly as passed.
     */
    @FormUrlEncoded
    @POST("purchase-email-notification/")
    Call<ResponseBody> enableTransactionEmailNotification(@Header("Authorization") String token,
                                          @Field("email_notification_receive") String status);

    /**
     * Paged user list; a null searchText omits q.
     */
    @GET("user-share-list/")
    Call<ResponseBody> getUsersForTagInFeedPosts(@Header("Authorization") String token,
                                                 @Query("q") String searchText,
                                                 @Query("limit") int limit,
                                                @Query("offset") int offset);

    /**
     * share_type is a query value and the recipients are form fields.
     */
    @FormUrlEncoded
    @POST("share-course-session/{postId}/")
    Call<ResponseBody> shareCourseSessionWithFriends(@Header("Authorization") String token,
                                                     @Path("postId") String postId,
                                                     @Query("share_type") String shareType,
                                                     @FieldMap HashMap<String, String> data);

    @GET("purchased-course-session-list/")
    Call<ResponseBody> purchasedCourseSessionsList(@Header("Authorization") String token,
                                                   @Query("type") String type);

    /**
     * Both the product type and the id are path segments, in that order.
     */
    @DELETE("delete-purchased-item/{prodType}/{prodId}/")
    Call<ResponseBody> deletePurchasedCourseSession(@Header("Authorization") String token,
                                                    @Path("prodType") String productType,
                                                    @Path("prodId") String productId);

    /**
     * Shares its path with addSessionToWishlist; this one posts course_id.
     */
    @FormUrlEncoded
    @POST("archive-wishlist-course-session/")
    Call<ResponseBody> addCourseToWishlist(@Header("Authorization") String token,
                                           @Query("type") String type,
                                           @Query("q") String archive,
                                           @Field("course_id") String courseId);

    /**
     * Same query values as addCourseToWishlist, but posts session_id.
     */
    @FormUrlEncoded
    @POST("archive-wishlist-course-session/")
    Call<ResponseBody> addSessionToWishlist(@Header("Authorization") String token,
                                           @Query("type") String type,
                                           @Query("q") String archive,
                                           @Field("session_id") String sessionId);

    /**
     * Paged list from archive-wishlist-list filtered by type.
     */
    @GET("archive-wishlist-list/")
    Call<ResponseBody> archiveWishlistCourseSession(@Header("Authorization") String token,
                                                    @Query("type") String type,
                                                    @Query("limit") int limit,
                                                    @Query("offset") int offset);

    /**
     * Posts tag changes for the media id as a field map.
     */
    @FormUrlEncoded
    @POST("tag-media-user/{mediaId}/")
    Call<ResponseBody> tagUntagFromMedia(@Header("Authorization") String token,
                                         @Path("mediaId") String mediaId,
                                         @FieldMap HashMap<String, String> data);

    /**
     * Same shape as tagUntagFromMedia but sent to tag-post-user.
     */
    @FormUrlEncoded
    @POST("tag-post-user/{mediaId}/")
    Call<ResponseBody> tagUntagFromSingleMedia(@Header("Authorization") String token,
                                               @Path("mediaId") String mediaId,
                                               @FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "get-user-payment-options/{userId}/", hasBody = true)
    Call<ResponseBody> deleteSavedPaymentMethod(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @Query("type") String type,
                                         @Field("id") String id);

    /**
     * GET on follow-request with the action passed in type.
     */
    @GET("follow-request/{userId}/")
    Call<ResponseBody> followUserRequest(@Header("Authorization") String token,
                                         @Path("userId") String userId,
                                         @Query("type") String followType);

    /**
     * Adds the by query value. A null group leaves by out, which makes the request identical to
     * followUserRequest.
     */
    @GET("follow-request/{userId}/")
    Call<ResponseBody> followUserRequestFromPost(@Header("Authorization") String token,
                                                 @Path("userId") String userId,
                                                 @Query("type") String followType,
                                                 @Query("by") String group);

    /**
     * Same parameters as followUserRequest, sent to public-follow-request.
     */
    @GET("public-follow-request/{userId}/")
    Call<ResponseBody> followPublicUserRequest(@Header("Authorization") String token,
                                               @Path("userId") String userId,
                                               @Query("type") String followType);

    /**
     * type selects the list on profile-stats; limit and offset are always sent.
     */
    @GET("profile-stats/{userId}/")
    Call<ResponseBody> followUsers(@Header("Authorization") String token,
                                   @Path("userId") String userId,
                                   @Query("type") String followType,
                                   @Query("limit") int limit,
                                   @Query("offset") int offset);

    /**
     * Overload without location, for when no coordinates are sent.
     */
    @GET("profile-course/")
    Call<ResponseBody> suggestionsList(@Header("Authorization") String token,
                                       @Query("suggestion_type") String suggestionType,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);


    /**
     * lat and long are strings inserted between suggestion_type and limit. If both are null they
     * are omitted and the request matches the other overload.
     */
    @GET("profile-course/")
    Call<ResponseBody> suggestionsList(@Header("Authorization") String token,
                                       @Query("suggestion_type") String suggestionType,
                                       @Query("lat") String latitude,
                                       @Query("long") String longitude,
                                       @Query("limit") int limit,
                                       @Query("offset") int offset);

    /**
     * DELETE on delete/user; deleteAccountConfirmation uses a deeper confirmation path.
     */
    @DELETE("delete/user/{userId}/")
    Call<ResponseBody> deleteAccount(@Header("Authorization") String token,
                                          @Path("userId") String userId);

    @DELETE("delete/user/confirmation/{userId}/")
    Call<ResponseBody> deleteAccountConfirmation(@Header("Authorization") String token,
                                                 @Path("userId") String userId);

    /**
     * Posts old_password, new_password and confirm_password as form fields. Each null value is
     * dropped.
     */
    @FormUrlEncoded
    @POST("change-password/{userId}/")
    Call<ResponseBody> changePassword(@Header("Authorization") String token,
                                      @Path("userId") String userId,
                                      @Field("old_password") String oldPassword,
                                      @Field("new_password") String newPassword,
                                      @Field("confirm_password") String confirmPassword);

    /**
     * Paged group list; limit and offset are always sent.
     */
    @GET("group-list/")
    Call<ResponseBody> getGroups(@Header("Authorization") String token,
                                           @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * GET on create-group, the path the two createNewGroup overloads POST to. A null groupKey
     * omits key.
     */
    @GET("create-group/")
    Call<ResponseBody> getGroupsMetaData(@Header("Authorization") String token,
                                         @Query("limit") int limit,
                                         @Query("offset") int offset,
                                         @Query("key") String groupKey);

    /**
     * Fetches one group; deleteGroup uses the same path with DELETE.
     */
    @GET("group-detail/{groupId}/")
    Call<ResponseBody> getGroupDetail(@Header("Authorization") String token,
                                 @Path("groupId") String groupId);

    @GET("group-session-create/")
    Call<ResponseBody> getGroupSessionsMetaData(@Header("Authorization") String token);

    /**
     * A null sessionId omits session_id and gives the same request as getGroupSessionsMetaData.
     */
    @GET("group-session-create/")
    Call<ResponseBody> getGroupMetaDataForSession(@Header("Authorization") String token,
                                                  @Query("session_id") String sessionId);

    /**
     * The groupId argument fills the session_id query value, because DELETE carries no body.
     */
    @DELETE("group-session-create/")
    Call<ResponseBody> deleteGroupSession(@Header("Authorization") String token,
                                          @Query("session_id") String groupId);

    /**
     * POST and PUT on the same group-session-create path both take their fields from a map.
     */
    @FormUrlEncoded
    @POST("group-session-create/")
    Call<ResponseBody> createGroupSession(@Header("Authorization") String token,
                                          @FieldMap Map<String, String> data);

    @FormUrlEncoded
    @PUT("group-session-create/")
    Call<ResponseBody> editGroupSession(@Header("Authorization") String token,
                                          @FieldMap Map<String, String> data);

    /**
     * Mirrors normalSessionExpire, but targets group-session-create.
     */
    @FormUrlEncoded
    @POST("group-session-create/")
    Call<ResponseBody> groupSessionExpire(@Header("Authorization") String token,
                                          @Query("expire_session") boolean expireSession,
                                          @Field("session_id") String sessionId);

    /**
     * groupKey is the last query value; if it is null, key is omitted.
     */
    @GET("group-members/{groupId}/")
    Call<ResponseBody> getGroupsMembers(@Header("Authorization") String token,
                                        @Path("groupId") String groupId,
                                        @Query("type") String listType,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset,
                                        @Query("key") String groupKey);

    /**
     * roomId fills {sessionId}, the query map adds the rest, and the POST body stays empty.
     */
    @POST("tokbox-session-create/{sessionId}/")
    Call<ResponseBody> createSessionToken(@Header("Authorization") String token,
                                          @Path("sessionId") String roomId,
                                          @QueryMap HashMap<String, String> queryParams);

    /**
     * room_name and group are query values; a null value drops its parameter.
     */
    @GET("generate-token/")
    Call<ResponseBody> getTwilioAccessToken(@Header("Authorization") String token,
                                            @Query("room_name") String roomName,
                                            @Query("group") String group);

    /**
     * Form overload; the multipart overload below takes a third argument, so Java picks between
     * them by arity.
     */
    @FormUrlEncoded
    @POST("create-group/")
    Call<ResponseBody> createNewGroup(@Header("Authorization") String token,
                                          @FieldMap Map<String, String> data);

    /**
     * Multipart version: each map entry becomes a named part and the file is added as one
     * ready-made part.
     */
    @Multipart
    @POST("create-group/")
    Call<ResponseBody> createNewGroup(@Header("Authorization") String token,
                                      @PartMap Map<String, RequestBody> dataMap,
                                      @Part MultipartBody.Part file);

    @GET("country-codes/")
    Call<ResponseBody> getCountryCodes(@Header("Authorization") String token);

    /**
     * Posts the caller's field map to get-country-code.
     */
    @FormUrlEncoded
    @POST("get-country-code/")
    Call<ResponseBody> getCountryAndCode(@Header("Authorization") String token,
                                          @FieldMap HashMap<String, String> data);

    @DELETE("group-detail/{groupId}/")
    Call<ResponseBody> deleteGroup(@Header("Authorization") String token,
                                   @Path("groupId") String groupId);

    /**
     * Lists join requests for the group in the path.
     */
    @GET("group-requests/{groupId}/")
    Call<ResponseBody> groupMembersRequest(@Header("Authorization") String token,
                               @Path("groupId") String groupId);

    /**
     * Adds the member field, which acceptRejectGroup omits, on the same join-accept-group path.
     */
    @FormUrlEncoded
    @POST("join-accept-group/{groupId}/")
    Call<ResponseBody> acceptRejectAsGroupOwner(@Header("Authorization") String token,
                                                @Path("groupId") String groupId,
                                                @Field("member") String memberId,
                                                @Field("requestType") String requestType);

    @FormUrlEncoded
    @POST("join-accept-group/{groupId}/")
    Call<ResponseBody> acceptRejectGroup(@Header("Authorization") String token,
                                                @Path("groupId") String groupId,
                                                @Field("requestType") String requestType);

    /**
     * GET with the request type as a query value.
     */
    @GET("accept-reject-request/{userId}/")
    Call<ResponseBody> acceptRejectFollowRequest(@Header("Authorization") String token,
                                                 @Path("userId") String userId,
                                                 @Query("type") String requestType);

    @FormUrlEncoded
    @POST("checkout-product/")
    Call<ResponseBody> cartCheckoutDetail(@Header("Authorization") String token,
                                          @FieldMap HashMap<String, String> data);

    /**
     * Same endpoint as generateTransactionId, without request_from.
     */
    @FormUrlEncoded
    @POST("get-payment-hash/")
    Call<ResponseBody> generateOtherPayUHashes(@Header("Authorization") String token,
                                          @Query("type") String type,
                                          @FieldMap HashMap<String, String> data);

    /**
     * Posts the session timing data as a form map.
     */
    @FormUrlEncoded
    @POST("session-timing/")
    Call<ResponseBody> sessionStartEndTiming(@Header("Authorization") String token,
                                             @FieldMap HashMap<String, String> data);

    /**
     * Form overload that sends only the type field.
     */
    @FormUrlEncoded
    @POST("scrapbook-wallpaper/")
    Call<ResponseBody> scrapbookWallpaper(@Header("Authorization") String token,
                                          @Field("type") String type);

    /**
     * Multipart overload. Here type must be a RequestBody, so the caller wraps the string, and its
     * media type becomes that part's content type.
     */
    @Multipart
    @POST("scrapbook-wallpaper/")
    Call<ResponseBody> scrapbookWallpaper(@Header("Authorization") String token,
                                          @Part MultipartBody.Part file,
                                          @Part("type") RequestBody type);

    @GET("advertise-with-us/")
    Call<ResponseBody> advertiseWithUs(@Header("Authorization") String token);

    /**
     * Overload without search, so q is never sent.
     */
    @GET("buyer-list/{courseSessionId}/")
    Call<ResponseBody> courseSessionBuyers(@Header("Authorization") String token,
                                                 @Path("courseSessionId") String sessionId,
                                                 @Query("type") String type,
                                                 @Query("limit") int limit,
                                                 @Query("offset") int offset);

    /**
     * Adds q before limit; a null searchText makes this request match the other overload.
     */
    @GET("buyer-list/{courseSessionId}/")
    Call<ResponseBody> courseSessionBuyers(@Header("Authorization") String token,
                                           @Path("courseSessionId") String sessionId,
                                           @Query("type") String type,
                                           @Query("q") String searchText,
                                           @Query("limit") int limit,
                                           @Query("offset") int offset);

    /**
     * Form-encoded request to generate-refund-request; reportNoShow sends the same path as
     * multipart so it can attach a file.
     */
    @FormUrlEncoded
    @POST("generate-refund-request/")
    Call<ResponseBody> courseReportNoShow(@Header("Authorization") String token,
                                          @Query("type") String type,
                                          @FieldMap Map<String, String> data);

    /**
     * Multipart variant: the map entries become named parts, alongside the single file part.
     */
    @Multipart
    @POST("generate-refund-request/")
    Call<ResponseBody> reportNoShow(@Header("Authorization") String token,
                                    @Query("type") String productType,
                                    @PartMap Map<String, RequestBody> dataMap,
                                    @Part MultipartBody.Part file);

    /**
     * GET on group-update, the path the two update methods below PUT to.
     */
    @GET("group-update/{groupId}/")
    Call<ResponseBody> getEditGroupsMetaData(@Header("Authorization") String token,
                                             @Path("groupId") String groupId,
                                             @Query("limit") int limit,
                                             @Query("offset") int offset,
                                             @Query("key") String groupKey);

    /**
     * Multipart PUT for edits that include a file part.
     */
    @Multipart
    @PUT("group-update/{groupId}/")
    Call<ResponseBody> updateExistingGroup(@Header("Authorization") String token,
                                           @Path("groupId") String groupId,
                                          @PartMap Map<String, RequestBody> dataMap,
                                          @Part MultipartBody.Part file);

    /**
     * Form PUT for edits without a file.
     */
    @FormUrlEncoded
    @PUT("group-update/{groupId}/")
    Call<ResponseBody> updateGroupDetail(@Header("Authorization") String token,
                                              @Path("groupId") String groupId,
                                              @FieldMap Map<String, String> data);

    @GET("push-notification-list/")
    Call<ResponseBody> pushNotificationActivityList(@Header("Authorization") String token);

    /**
     * Both values are query parameters on an empty POST to push-notification-list.
     */
    @POST("push-notification-list/")
    Call<ResponseBody> blockUnblockPushNotification(@Header("Authorization") String token,
                                              @Query("notification_id") String notificationId,
                                              @Query("status") String blockType);

    /**
     * Same path as blockUnblockPushNotification, with push_notification in place of
     * notification_id.
     */
    @POST("push-notification-list/")
    Call<ResponseBody> blockUnblockAllPushNotification(@Header("Authorization") String token,
                                              @Query("push_notification") String pushNotification,
                                              @Query("status") String blockType);

    /**
     * Both ids are query values on an empty POST.
     */
    @POST("force-disconnect-tokbox/")
    Call<ResponseBody> disconnectUserFromSession(@Header("Authorization") String token,
                                                 @Query("session_id") String sessionId,
                                                 @Query("connection_id") String connectionId);

    @GET("shared-post-detail/{postId}/")
    Call<ResponseBody> postDetailWithId(@Header("Authorization") String token,
                                        @Path("postId") String postId);

    @GET("shared-media-detail/{mediaId}/")
    Call<ResponseBody> mediaDetailWithId(@Header("Authorization") String token,
                                        @Path("mediaId") String mediaId);

    /**
     * Untagging is a GET with the user and post ids as path segments.
     */
    @GET("untag-user/{userId}/{postId}/")
    Call<ResponseBody> untagFromPost(@Header("Authorization") String token,
                                     @Path("userId") String userId,
                                     @Path("postId") String postId);

    /**
     * Posts the caller's field map to start the transaction.
     */
    @FormUrlEncoded
    @POST("paytm-initiate-transaction/")
    Call<ResponseBody> paytmTransactionToken(@Header("Authorization") String token,
                                             @FieldMap HashMap<String, String> data);

    @FormUrlEncoded
    @POST("payment-paytm-success/")
    Call<ResponseBody> savePaytmStatus(@Header("Authorization") String token,
                                       @FieldMap HashMap<String, String> data);

    /**
     * Paged list; a null searchText omits q.
     */
    @GET("scrapbook-student-list/")
    Call<ResponseBody> scrapbookStudentsList(@Header("Authorization") String token,
                                             @Query("q") String searchText,
                                             @Query("limit") int limit,
                                             @Query("offset") int offset);

    /**
     * Sends the device type and version as query values; if either is null, Retrofit omits it.
     */
    @GET("api-version-check/")
    Call<ResponseBody> checkAppVersion(@Header("Authorization") String token,
                                       @Query("device_type") String deviceType,
                                       @Query("version") String version);
}
