/*
 * Builds data binding objects for inflated Android layouts by mapping each R.layout resource id to
 * the binding class that matches the root view's tag. A static SparseIntArray turns each resource
 * id into a local number from 1 to 154. getDataBinder splits those numbers into blocks of fifty
 * and passes each to one of four helper switches, which compare the root view's tag string and
 * construct the binding class for that layout folder variant. getLayoutId runs the reverse path,
 * from a tag string back to a resource id, and convertBrIdToString turns binding-variable ids into
 * names. collectDependencies supplies two further mapper instances from other packages.
 */
package com.torsaria;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.databinding.AccountSettingsFragmentBindingImpl;
import com.torsaria.databinding.ActivityForgotPasswordBindingImpl;
import com.torsaria.databinding.ActivityFullscreenVideoBindingImpl;
import com.torsaria.databinding.ActivityLiveStreamingBindingLandImpl;
import com.torsaria.databinding.ActivityLiveStreamingBindingImpl;
import com.torsaria.databinding.ActivityLiveStreamingBindingSw600dpImpl;
import com.torsaria.databinding.ActivityLiveStreamingBindingSw600dpLandImpl;
import com.torsaria.databinding.ActivityLoginBindingImpl;
import com.torsaria.databinding.ActivityLoginOptionsBindingImpl;
import com.torsaria.databinding.ActivityLoginOptionsBindingSw600dpImpl;
import com.torsaria.databinding.ActivityLoginOptionsBindingSw720dpImpl;
import com.torsaria.databinding.ActivityOtpVerifySuccessBindingImpl;
import com.torsaria.databinding.ActivityRegister2BindingImpl;
import com.torsaria.databinding.ActivityRegisterBindingImpl;
import com.torsaria.databinding.ActivityResetPasswordBindingImpl;
import com.torsaria.databinding.ActivitySplashBindingImpl;
import com.torsaria.databinding.ActivitySplashVideoBindingImpl;
import com.torsaria.databinding.ActivitySplashVideoBindingSw600dpLandImpl;
import com.torsaria.databinding.ActivityVerifyOtpBindingImpl;
import com.torsaria.databinding.ActivityVideoStreamingBindingImpl;
import com.torsaria.databinding.AddCourseFragmentBindingImpl;
import com.torsaria.databinding.AddGroupFragmentBindingImpl;
import com.torsaria.databinding.AddMoreCardFragmentBindingImpl;
import com.torsaria.databinding.AddSessionFragmentBindingImpl;
import com.torsaria.databinding.AdvertiserFragmentBindingImpl;
import com.torsaria.databinding.BlockingSettingsFragmentBindingImpl;
import com.torsaria.databinding.CameraFragmentBindingImpl;
import com.torsaria.databinding.ChatFragmentBindingImpl;
import com.torsaria.databinding.ContactPermissionFragmentBindingImpl;
import com.torsaria.databinding.CourseSessionShareFragmentBindingImpl;
import com.torsaria.databinding.CreateFeedPostFragmentBindingImpl;
import com.torsaria.databinding.EditMediaFragmentBindingImpl;
import com.torsaria.databinding.FeedMediaCommentsFragmentBindingImpl;
import com.torsaria.databinding.FeedPostCommentsFragmentBindingImpl;
import com.torsaria.databinding.FeedPostShareFragmentBindingImpl;
import com.torsaria.databinding.FollowerFollowingFragmentBindingImpl;
import com.torsaria.databinding.FooterAddFragmentBindingImpl;
import com.torsaria.databinding.FragmentBankDetailsBindingImpl;
import com.torsaria.databinding.FragmentContactUsBindingImpl;
import com.torsaria.databinding.FragmentHelpSupportBindingImpl;
import com.torsaria.databinding.FragmentLiveStreamParticipantsBindingImpl;
import com.torsaria.databinding.FragmentMygalleryViewallBindingImpl;
import com.torsaria.databinding.FragmentPaymentMethodsBindingImpl;
import com.torsaria.databinding.FragmentVerifyMobileBindingImpl;
import com.torsaria.databinding.FragmentWhiteboardBindingImpl;
import com.torsaria.databinding.FullScreenImageviewFragmentBindingImpl;
import com.torsaria.databinding.FullScreenImageviewItemBindingImpl;
import com.torsaria.databinding.FullScreenVideoviewItemBindingImpl;
import com.torsaria.databinding.GroupMemberFragmentBindingImpl;
import com.torsaria.databinding.HomeFeedAutoplayFragmentBindingImpl;
import com.torsaria.databinding.HomeFeedFragmentBindingImpl;
import com.torsaria.databinding.HomeFeedSuggestionsBindingImpl;
import com.torsaria.databinding.InvoiceWebviewFragmentBindingImpl;
import com.torsaria.databinding.ItemCameraOptionBindingImpl;
import com.torsaria.databinding.ItemCartBindingImpl;
import com.torsaria.databinding.ItemChatTextLeftBindingImpl;
import com.torsaria.databinding.ItemChatTextRightBindingImpl;
import com.torsaria.databinding.ItemChatThreadBindingImpl;
import com.torsaria.databinding.ItemClassroomSectionBindingImpl;
import com.torsaria.databinding.ItemCourseDetailBindingImpl;
import com.torsaria.databinding.ItemCourseHeaderBindingImpl;
import com.torsaria.databinding.ItemCourseImageBindingImpl;
import com.torsaria.databinding.ItemCourseImageFullBindingImpl;
import com.torsaria.databinding.ItemCourseModuleBindingImpl;
import com.torsaria.databinding.ItemDebitCardBindingImpl;
import com.torsaria.databinding.ItemDefaultEmptyBindingImpl;
import com.torsaria.databinding.ItemDefaultFooterBindingImpl;
import com.torsaria.databinding.ItemDownloadClassroomBindingImpl;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBindingImpl;
import com.torsaria.databinding.ItemFeedCommentBindingImpl;
import com.torsaria.databinding.ItemFeedCommentFooterBindingImpl;
import com.torsaria.databinding.ItemFeedFooterBindingImpl;
import com.torsaria.databinding.ItemFeedHeaderBindingImpl;
import com.torsaria.databinding.ItemFeedMediaCommentBindingImpl;
import com.torsaria.databinding.ItemFeedNestedCommentBindingImpl;
import com.torsaria.databinding.ItemFeedOneMediaBindingImpl;
import com.torsaria.databinding.ItemFeedShareHeaderBindingImpl;
import com.torsaria.databinding.ItemFeedThreeMediaBindingImpl;
import com.torsaria.databinding.ItemFeedThreeMediaLandBindingImpl;
import com.torsaria.databinding.ItemFeedTwoMediaBindingImpl;
import com.torsaria.databinding.ItemFeedTwoMediaLandBindingImpl;
import com.torsaria.databinding.ItemFeedUnfollowBindingImpl;
import com.torsaria.databinding.ItemFeedVideoPlayerBindingImpl;
import com.torsaria.databinding.ItemFilterThumbnailBindingImpl;
import com.torsaria.databinding.ItemFollowerFollowingBindingImpl;
import com.torsaria.databinding.ItemGroupAddMemberBindingImpl;
import com.torsaria.databinding.ItemGroupBindingImpl;
import com.torsaria.databinding.ItemGroupPendingRequestBindingImpl;
import com.torsaria.databinding.ItemGroupSummaryBindingImpl;
import com.torsaria.databinding.ItemHelpSupportBindingImpl;
import com.torsaria.databinding.ItemHomeFeedBindingImpl;
import com.torsaria.databinding.ItemHomeFeedSuggestionsBindingImpl;
import com.torsaria.databinding.ItemHorizontalVideoBindingImpl;
import com.torsaria.databinding.ItemLibraryDetailBindingImpl;
import com.torsaria.databinding.ItemLiveStreamActionControlBindingImpl;
import com.torsaria.databinding.ItemLiveStreamBindingImpl;
import com.torsaria.databinding.ItemLiveStreamGridBindingImpl;
import com.torsaria.databinding.ItemLiveStreamHeaderBindingImpl;
import com.torsaria.databinding.ItemLiveStreamHeaderBindingLandImpl;
import com.torsaria.databinding.ItemLiveStreamMovableBindingImpl;
import com.torsaria.databinding.ItemLiveStreamParticipantBindingImpl;
import com.torsaria.databinding.ItemMenuOptionsBindingImpl;
import com.torsaria.databinding.ItemMenuProfileBindingImpl;
import com.torsaria.databinding.ItemMultiselectRowitemBindingImpl;
import com.torsaria.databinding.ItemMyGalleryBindingImpl;
import com.torsaria.databinding.ItemMyWishlistBindingImpl;
import com.torsaria.databinding.ItemMygalleryHeaderBindingImpl;
import com.torsaria.databinding.ItemMypostsHeaderBindingImpl;
import com.torsaria.databinding.ItemNestedCommentBindingImpl;
import com.torsaria.databinding.ItemNotificationBindingImpl;
import com.torsaria.databinding.ItemPaymentMethodBindingImpl;
import com.torsaria.databinding.ItemProfileAboutMeBindingImpl;
import com.torsaria.databinding.ItemProfileEducationBindingImpl;
import com.torsaria.databinding.ItemProfileHobbiesBindingImpl;
import com.torsaria.databinding.ItemProfileMentorDetailBindingImpl;
import com.torsaria.databinding.ItemProfileMyClassroomBindingImpl;
import com.torsaria.databinding.ItemProfileMyGalleryBindingImpl;
import com.torsaria.databinding.ItemProfileOccupationBindingImpl;
import com.torsaria.databinding.ItemProfileSocialGridBindingImpl;
import com.torsaria.databinding.ItemProfileSocialGridListBindingImpl;
import com.torsaria.databinding.ItemProfileSpinnerInterestsBindingImpl;
import com.torsaria.databinding.ItemProfileSummaryBindingImpl;
import com.torsaria.databinding.ItemProfileSyncContactsBindingImpl;
import com.torsaria.databinding.ItemReportAbuseBindingImpl;
import com.torsaria.databinding.ItemScrapbookDetailBindingImpl;
import com.torsaria.databinding.ItemScrapbookWBindingImpl;
import com.torsaria.databinding.ItemSearchBindingImpl;
import com.torsaria.databinding.ItemSearchViewBindingImpl;
import com.torsaria.databinding.ItemSettingsBlockBindingImpl;
import com.torsaria.databinding.ItemSettingsNotificationBindingImpl;
import com.torsaria.databinding.ItemTransactionBindingImpl;
import com.torsaria.databinding.ItemUpiBindingImpl;
import com.torsaria.databinding.ItemViewMoreBindingImpl;
import com.torsaria.databinding.ItemViewPagerBindingImpl;
import com.torsaria.databinding.LiveStreamPopupDialogBindingImpl;
import com.torsaria.databinding.MultiselectRowitemFragmentBindingImpl;
import com.torsaria.databinding.MyLibraryFragmentBindingImpl;
import com.torsaria.databinding.MyTransactionFragmentBindingImpl;
import com.torsaria.databinding.MyTransactionFragmentBindingSw600dpImpl;
import com.torsaria.databinding.PopupRecyclerviewFragmentBindingImpl;
import com.torsaria.databinding.PrivacySettingsFragmentBindingImpl;
import com.torsaria.databinding.ProfileFragmentBindingImpl;
import com.torsaria.databinding.RefundCourseSessionBindingImpl;
import com.torsaria.databinding.RefundScreenshotFragmentBindingImpl;
import com.torsaria.databinding.ScrapbookDetailFragmentBindingImpl;
import com.torsaria.databinding.SearchViewFragmentBindingImpl;
import com.torsaria.databinding.SideMenuFragmentBindingImpl;
import com.torsaria.databinding.StartGroupSessionFragmentBindingImpl;
import com.torsaria.databinding.TaggingSettingsFragmentBindingImpl;
import com.torsaria.databinding.ThankYouFragmentBindingImpl;
import com.torsaria.databinding.VideoPlayerFragmentBindingImpl;
import com.torsaria.databinding.ViewCartFragmentBindingImpl;
import com.torsaria.databinding.ViewCourseFragmentBindingImpl;
import com.torsaria.databinding.ViewPagerAutoplayImageFragmentBindingImpl;
import com.torsaria.databinding.ViewPagerAutoplayVideoFragmentBindingImpl;
import com.torsaria.databinding.ViewPagerFragmentBindingImpl;
import com.torsaria.databinding.ViewPagerImageFragmentBindingImpl;
import com.torsaria.databinding.ViewPagerVideoFragmentBindingImpl;
import com.torsaria.databinding.ViewProfilePicFragmentBindingImpl;
import com.torsaria.databinding.ViewSessionFragmentBindingImpl;
import com.torsaria.databinding.ViewTransactionFragmentBindingImpl;
import com.torsaria.databinding.WebviewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and filled during class initialisation, so instances hold no state
 * of their own. Each LAYOUT_ constant is a local number whose value picks the helper switch,
 * whatever its position in the declarations.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACCOUNTSETTINGSFRAGMENT = 1;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 2;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 3;

  /**
   * One local number covers all four folder variants of activity_live_streaming; the view's tag,
   * not this number, later chooses among them.
   */
  private static final int LAYOUT_ACTIVITYLIVESTREAMING = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  /**
   * Shared by the default, sw600dp and sw720dp variants of activity_login_options, which differ
   * only in the tag they carry.
   */
  private static final int LAYOUT_ACTIVITYLOGINOPTIONS = 6;

  private static final int LAYOUT_ACTIVITYOTPVERIFYSUCCESS = 7;

  private static final int LAYOUT_ACTIVITYREGISTER = 8;

  private static final int LAYOUT_ACTIVITYREGISTER2 = 9;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYSPLASH = 11;

  /**
   * Covers both the default and the sw600dp-land variant of activity_splash_video.
   */
  private static final int LAYOUT_ACTIVITYSPLASHVIDEO = 12;

  private static final int LAYOUT_ACTIVITYVERIFYOTP = 13;

  private static final int LAYOUT_ACTIVITYVIDEOSTREAMING = 14;

  /**
   * 15 sits in block 0, since (15 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ADDCOURSEFRAGMENT = 15;

  private static final int LAYOUT_ADDGROUPFRAGMENT = 16;

  private static final int LAYOUT_ADDMORECARDFRAGMENT = 17;

  private static final int LAYOUT_ADDSESSIONFRAGMENT = 18;

  private static final int LAYOUT_ADVERTISERFRAGMENT = 19;

  private static final int LAYOUT_BLOCKINGSETTINGSFRAGMENT = 20;

  private static final int LAYOUT_CAMERAFRAGMENT = 21;

  private static final int LAYOUT_CHATFRAGMENT = 22;

  private static final int LAYOUT_CONTACTPERMISSIONFRAGMENT = 23;

  private static final int LAYOUT_COURSESESSIONSHAREFRAGMENT = 24;

  private static final int LAYOUT_CREATEFEEDPOSTFRAGMENT = 25;

  private static final int LAYOUT_EDITMEDIAFRAGMENT = 26;

  private static final int LAYOUT_FEEDMEDIACOMMENTSFRAGMENT = 27;

  private static final int LAYOUT_FEEDPOSTCOMMENTSFRAGMENT = 28;

  private static final int LAYOUT_FEEDPOSTSHAREFRAGMENT = 29;

  private static final int LAYOUT_FOLLOWERFOLLOWINGFRAGMENT = 30;

  private static final int LAYOUT_FOOTERADDFRAGMENT = 31;

  private static final int LAYOUT_FRAGMENTBANKDETAILS = 32;

  private static final int LAYOUT_FRAGMENTCONTACTUS = 33;

  private static final int LAYOUT_FRAGMENTHELPSUPPORT = 34;

  /**
   * 35 gives (35 - 1) / 50 = 0, so its case belongs in internalGetViewDataBinding0 with every
   * number up to 50.
   */
  private static final int LAYOUT_FRAGMENTLIVESTREAMPARTICIPANTS = 35;

  private static final int LAYOUT_FRAGMENTMYGALLERYVIEWALL = 36;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODS = 37;

  private static final int LAYOUT_FRAGMENTVERIFYMOBILE = 38;

  private static final int LAYOUT_FRAGMENTWHITEBOARD = 39;

  private static final int LAYOUT_FULLSCREENIMAGEVIEWFRAGMENT = 40;

  private static final int LAYOUT_FULLSCREENIMAGEVIEWITEM = 41;

  private static final int LAYOUT_FULLSCREENVIDEOVIEWITEM = 42;

  private static final int LAYOUT_GROUPMEMBERFRAGMENT = 43;

  private static final int LAYOUT_HOMEFEEDAUTOPLAYFRAGMENT = 44;

  private static final int LAYOUT_HOMEFEEDFRAGMENT = 45;

  private static final int LAYOUT_HOMEFEEDSUGGESTIONS = 46;

  private static final int LAYOUT_INVOICEWEBVIEWFRAGMENT = 47;

  /**
   * 48 is among the last three numbers of block 0; the item_ layouts from here to 50 are still
   * built by the first helper.
   */
  private static final int LAYOUT_ITEMCAMERAOPTION = 48;

  private static final int LAYOUT_ITEMCART = 49;

  /**
   * 50 is the last number of block 0: (50 - 1) / 50 = 0, so its case must be in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMCHATTEXTLEFT = 50;

  /**
   * 51 opens block 1: (51 - 1) / 50 = 1 sends it to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMCHATTEXTRIGHT = 51;

  private static final int LAYOUT_ITEMCHATTHREAD = 52;

  private static final int LAYOUT_ITEMCLASSROOMSECTION = 53;

  private static final int LAYOUT_ITEMCOURSEDETAIL = 54;

  private static final int LAYOUT_ITEMCOURSEHEADER = 55;

  private static final int LAYOUT_ITEMCOURSEIMAGE = 56;

  private static final int LAYOUT_ITEMCOURSEIMAGEFULL = 57;

  private static final int LAYOUT_ITEMCOURSEMODULE = 58;

  private static final int LAYOUT_ITEMDEBITCARD = 59;

  private static final int LAYOUT_ITEMDEFAULTEMPTY = 60;

  private static final int LAYOUT_ITEMDEFAULTFOOTER = 61;

  private static final int LAYOUT_ITEMDOWNLOADCLASSROOM = 62;

  private static final int LAYOUT_ITEMFEEDAUTOSCROLLMEDIA = 63;

  private static final int LAYOUT_ITEMFEEDCOMMENT = 64;

  private static final int LAYOUT_ITEMFEEDCOMMENTFOOTER = 65;

  private static final int LAYOUT_ITEMFEEDFOOTER = 66;

  private static final int LAYOUT_ITEMFEEDHEADER = 67;

  private static final int LAYOUT_ITEMFEEDMEDIACOMMENT = 68;

  private static final int LAYOUT_ITEMFEEDNESTEDCOMMENT = 69;

  /**
   * 70 gives (70 - 1) / 50 = 1, the second helper.
   */
  private static final int LAYOUT_ITEMFEEDONEMEDIA = 70;

  private static final int LAYOUT_ITEMFEEDSHAREHEADER = 71;

  private static final int LAYOUT_ITEMFEEDTHREEMEDIA = 72;

  private static final int LAYOUT_ITEMFEEDTHREEMEDIALAND = 73;

  private static final int LAYOUT_ITEMFEEDTWOMEDIA = 74;

  private static final int LAYOUT_ITEMFEEDTWOMEDIALAND = 75;

  private static final int LAYOUT_ITEMFEEDUNFOLLOW = 76;

  private static final int LAYOUT_ITEMFEEDVIDEOPLAYER = 77;

  private static final int LAYOUT_ITEMFILTERTHUMBNAIL = 78;

  private static final int LAYOUT_ITEMFOLLOWERFOLLOWING = 79;

  private static final int LAYOUT_ITEMGROUP = 80;

  private static final int LAYOUT_ITEMGROUPADDMEMBER = 81;

  private static final int LAYOUT_ITEMGROUPPENDINGREQUEST = 82;

  private static final int LAYOUT_ITEMGROUPSUMMARY = 83;

  private static final int LAYOUT_ITEMHELPSUPPORT = 84;

  private static final int LAYOUT_ITEMHOMEFEED = 85;

  private static final int LAYOUT_ITEMHOMEFEEDSUGGESTIONS = 86;

  private static final int LAYOUT_ITEMHORIZONTALVIDEO = 87;

  private static final int LAYOUT_ITEMLIBRARYDETAIL = 88;

  private static final int LAYOUT_ITEMLIVESTREAM = 89;

  private static final int LAYOUT_ITEMLIVESTREAMACTIONCONTROL = 90;

  private static final int LAYOUT_ITEMLIVESTREAMGRID = 91;

  /**
   * One number serves both the landscape and default item_live_stream_header variants.
   */
  private static final int LAYOUT_ITEMLIVESTREAMHEADER = 92;

  private static final int LAYOUT_ITEMLIVESTREAMMOVABLE = 93;

  private static final int LAYOUT_ITEMLIVESTREAMPARTICIPANT = 94;

  private static final int LAYOUT_ITEMMENUOPTIONS = 95;

  private static final int LAYOUT_ITEMMENUPROFILE = 96;

  private static final int LAYOUT_ITEMMULTISELECTROWITEM = 97;

  private static final int LAYOUT_ITEMMYGALLERY = 98;

  /**
   * Declared before ITEMMYWISHLIST but numbered 100; both 99 and 100 give (n - 1) / 50 = 1, so
   * both cases sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMMYGALLERYHEADER = 100;

  /**
   * 101 starts block 2: (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_ITEMMYPOSTSHEADER = 101;

  /**
   * 99 is assigned out of declaration order; only uniqueness and the block range matter, since the
   * lookup table and the switches use the value and never the declaration position.
   */
  private static final int LAYOUT_ITEMMYWISHLIST = 99;

  private static final int LAYOUT_ITEMNESTEDCOMMENT = 102;

  private static final int LAYOUT_ITEMNOTIFICATION = 103;

  private static final int LAYOUT_ITEMPAYMENTMETHOD = 104;

  private static final int LAYOUT_ITEMPROFILEABOUTME = 105;

  private static final int LAYOUT_ITEMPROFILEEDUCATION = 106;

  private static final int LAYOUT_ITEMPROFILEHOBBIES = 107;

  private static final int LAYOUT_ITEMPROFILEMENTORDETAIL = 108;

  private static final int LAYOUT_ITEMPROFILEMYCLASSROOM = 109;

  private static final int LAYOUT_ITEMPROFILEMYGALLERY = 110;

  private static final int LAYOUT_ITEMPROFILEOCCUPATION = 111;

  private static final int LAYOUT_ITEMPROFILESOCIALGRID = 112;

  private static final int LAYOUT_ITEMPROFILESOCIALGRIDLIST = 113;

  private static final int LAYOUT_ITEMPROFILESPINNERINTERESTS = 114;

  private static final int LAYOUT_ITEMPROFILESUMMARY = 115;

  private static final int LAYOUT_ITEMPROFILESYNCCONTACTS = 116;

  private static final int LAYOUT_ITEMREPORTABUSE = 117;

  private static final int LAYOUT_ITEMSCRAPBOOKDETAIL = 118;

  private static final int LAYOUT_ITEMSCRAPBOOKW = 119;

  private static final int LAYOUT_ITEMSEARCH = 120;

  private static final int LAYOUT_ITEMSEARCHVIEW = 121;

  private static final int LAYOUT_ITEMSETTINGSBLOCK = 122;

  private static final int LAYOUT_ITEMSETTINGSNOTIFICATION = 123;

  private static final int LAYOUT_ITEMTRANSACTION = 124;

  /**
   * 125 gives (125 - 1) / 50 = 2, so item_upi is built in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMUPI = 125;

  private static final int LAYOUT_ITEMVIEWMORE = 126;

  private static final int LAYOUT_ITEMVIEWPAGER = 127;

  private static final int LAYOUT_LIVESTREAMPOPUPDIALOG = 128;

  private static final int LAYOUT_MULTISELECTROWITEMFRAGMENT = 129;

  private static final int LAYOUT_MYLIBRARYFRAGMENT = 130;

  /**
   * Shared by the default and sw600dp variants of my_transaction_fragment.
   */
  private static final int LAYOUT_MYTRANSACTIONFRAGMENT = 131;

  private static final int LAYOUT_POPUPRECYCLERVIEWFRAGMENT = 132;

  private static final int LAYOUT_PRIVACYSETTINGSFRAGMENT = 133;

  private static final int LAYOUT_PROFILEFRAGMENT = 134;

  private static final int LAYOUT_REFUNDCOURSESESSION = 135;

  private static final int LAYOUT_REFUNDSCREENSHOTFRAGMENT = 136;

  private static final int LAYOUT_SCRAPBOOKDETAILFRAGMENT = 137;

  private static final int LAYOUT_SEARCHVIEWFRAGMENT = 138;

  private static final int LAYOUT_SIDEMENUFRAGMENT = 139;

  private static final int LAYOUT_STARTGROUPSESSIONFRAGMENT = 140;

  private static final int LAYOUT_TAGGINGSETTINGSFRAGMENT = 141;

  private static final int LAYOUT_THANKYOUFRAGMENT = 142;

  private static final int LAYOUT_VIDEOPLAYERFRAGMENT = 143;

  private static final int LAYOUT_VIEWCARTFRAGMENT = 144;

  private static final int LAYOUT_VIEWCOURSEFRAGMENT = 145;

  private static final int LAYOUT_VIEWPAGERAUTOPLAYIMAGEFRAGMENT = 146;

  private static final int LAYOUT_VIEWPAGERAUTOPLAYVIDEOFRAGMENT = 147;

  private static final int LAYOUT_VIEWPAGERFRAGMENT = 148;

  private static final int LAYOUT_VIEWPAGERIMAGEFRAGMENT = 149;

  /**
   * 150 is the last value of block 2: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_VIEWPAGERVIDEOFRAGMENT = 150;

  /**
   * 151 begins the last block: (151 - 1) / 50 = 3, handled by internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWPROFILEPICFRAGMENT = 151;

  private static final int LAYOUT_VIEWSESSIONFRAGMENT = 152;

  private static final int LAYOUT_VIEWTRANSACTIONFRAGMENT = 153;

  /**
   * 154 is the highest local number and matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP; a
   * value of 155 would still give (155 - 1) / 50 = 3 and land in internalGetViewDataBinding3.
   */
  private static final int LAYOUT_WEBVIEWFRAGMENT = 154;

  /**
   * Keyed by R.layout resource id and valued by local LAYOUT_ number; the capacity of 154 equals
   * the number of puts below, one per layout name however many folder variants it has.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(154);

  static {
    // Each put ties one resource id to one local number; a repeated resource id would let the
    // later put replace the earlier value, and two layouts given the same local number would reach
    // the same switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_settings_fragment, LAYOUT_ACCOUNTSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fullscreen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
    // activity_live_streaming has four folder variants but one entry, because every variant of a
    // layout shares a single R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_streaming, LAYOUT_ACTIVITYLIVESTREAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // Three folder variants, one entry, for the same shared-id reason.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_options, LAYOUT_ACTIVITYLOGINOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp_verify_success, LAYOUT_ACTIVITYOTPVERIFYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_2, LAYOUT_ACTIVITYREGISTER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    // The sw600dp-land splash video variant needs no separate entry here; it is told apart by tag
    // later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_video, LAYOUT_ACTIVITYSPLASHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_otp, LAYOUT_ACTIVITYVERIFYOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_streaming, LAYOUT_ACTIVITYVIDEOSTREAMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_course_fragment, LAYOUT_ADDCOURSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_group_fragment, LAYOUT_ADDGROUPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_more_card_fragment, LAYOUT_ADDMORECARDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_session_fragment, LAYOUT_ADDSESSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.advertiser_fragment, LAYOUT_ADVERTISERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blocking_settings_fragment, LAYOUT_BLOCKINGSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_fragment, LAYOUT_CAMERAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_fragment, LAYOUT_CHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_permission_fragment, LAYOUT_CONTACTPERMISSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_session_share_fragment, LAYOUT_COURSESESSIONSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.create_feed_post_fragment, LAYOUT_CREATEFEEDPOSTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_media_fragment, LAYOUT_EDITMEDIAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_media_comments_fragment, LAYOUT_FEEDMEDIACOMMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_post_comments_fragment, LAYOUT_FEEDPOSTCOMMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_post_share_fragment, LAYOUT_FEEDPOSTSHAREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.follower_following_fragment, LAYOUT_FOLLOWERFOLLOWINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_add_fragment, LAYOUT_FOOTERADDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bank_details, LAYOUT_FRAGMENTBANKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_us, LAYOUT_FRAGMENTCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_support, LAYOUT_FRAGMENTHELPSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_stream_participants, LAYOUT_FRAGMENTLIVESTREAMPARTICIPANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mygallery_viewall, LAYOUT_FRAGMENTMYGALLERYVIEWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_methods, LAYOUT_FRAGMENTPAYMENTMETHODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_mobile, LAYOUT_FRAGMENTVERIFYMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whiteboard, LAYOUT_FRAGMENTWHITEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_imageview_fragment, LAYOUT_FULLSCREENIMAGEVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_imageview_item, LAYOUT_FULLSCREENIMAGEVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_videoview_item, LAYOUT_FULLSCREENVIDEOVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_member_fragment, LAYOUT_GROUPMEMBERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_autoplay_fragment, LAYOUT_HOMEFEEDAUTOPLAYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_fragment, LAYOUT_HOMEFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_feed_suggestions, LAYOUT_HOMEFEEDSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.invoice_webview_fragment, LAYOUT_INVOICEWEBVIEWFRAGMENT);
    // The item_ layouts from here up to item_chat_text_left take local numbers 48 to 50 and so
    // still route to helper 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_option, LAYOUT_ITEMCAMERAOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cart, LAYOUT_ITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text_left, LAYOUT_ITEMCHATTEXTLEFT);
    // item_chat_text_right takes 51, the first number that getDataBinder sends to the second
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_text_right, LAYOUT_ITEMCHATTEXTRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_thread, LAYOUT_ITEMCHATTHREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_classroom_section, LAYOUT_ITEMCLASSROOMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_detail, LAYOUT_ITEMCOURSEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_header, LAYOUT_ITEMCOURSEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_image, LAYOUT_ITEMCOURSEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_image_full, LAYOUT_ITEMCOURSEIMAGEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_course_module, LAYOUT_ITEMCOURSEMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_debit_card, LAYOUT_ITEMDEBITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_empty, LAYOUT_ITEMDEFAULTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_footer, LAYOUT_ITEMDEFAULTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_classroom, LAYOUT_ITEMDOWNLOADCLASSROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_autoscroll_media, LAYOUT_ITEMFEEDAUTOSCROLLMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_comment, LAYOUT_ITEMFEEDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_comment_footer, LAYOUT_ITEMFEEDCOMMENTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_footer, LAYOUT_ITEMFEEDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_header, LAYOUT_ITEMFEEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_media_comment, LAYOUT_ITEMFEEDMEDIACOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_nested_comment, LAYOUT_ITEMFEEDNESTEDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_one_media, LAYOUT_ITEMFEEDONEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_share_header, LAYOUT_ITEMFEEDSHAREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_three_media, LAYOUT_ITEMFEEDTHREEMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_three_media_land, LAYOUT_ITEMFEEDTHREEMEDIALAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_two_media, LAYOUT_ITEMFEEDTWOMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_two_media_land, LAYOUT_ITEMFEEDTWOMEDIALAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_unfollow, LAYOUT_ITEMFEEDUNFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_video_player, LAYOUT_ITEMFEEDVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_thumbnail, LAYOUT_ITEMFILTERTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follower_following, LAYOUT_ITEMFOLLOWERFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group, LAYOUT_ITEMGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_add_member, LAYOUT_ITEMGROUPADDMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_pending_request, LAYOUT_ITEMGROUPPENDINGREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_summary, LAYOUT_ITEMGROUPSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_help_support, LAYOUT_ITEMHELPSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_feed, LAYOUT_ITEMHOMEFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_feed_suggestions, LAYOUT_ITEMHOMEFEEDSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_video, LAYOUT_ITEMHORIZONTALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_detail, LAYOUT_ITEMLIBRARYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream, LAYOUT_ITEMLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream_action_control, LAYOUT_ITEMLIVESTREAMACTIONCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream_grid, LAYOUT_ITEMLIVESTREAMGRID);
    // Landscape and default variants of item_live_stream_header share this one entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream_header, LAYOUT_ITEMLIVESTREAMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream_movable, LAYOUT_ITEMLIVESTREAMMOVABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_stream_participant, LAYOUT_ITEMLIVESTREAMPARTICIPANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_options, LAYOUT_ITEMMENUOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu_profile, LAYOUT_ITEMMENUPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiselect_rowitem, LAYOUT_ITEMMULTISELECTROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_gallery, LAYOUT_ITEMMYGALLERY);
    // item_my_wishlist gets 99 and the next put gets 100, so the local numbers follow the put
    // order here even though the constants were declared the other way round.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_wishlist, LAYOUT_ITEMMYWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mygallery_header, LAYOUT_ITEMMYGALLERYHEADER);
    // item_myposts_header takes 101, the first number of block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_myposts_header, LAYOUT_ITEMMYPOSTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nested_comment, LAYOUT_ITEMNESTEDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification, LAYOUT_ITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_method, LAYOUT_ITEMPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_about_me, LAYOUT_ITEMPROFILEABOUTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_education, LAYOUT_ITEMPROFILEEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_hobbies, LAYOUT_ITEMPROFILEHOBBIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_mentor_detail, LAYOUT_ITEMPROFILEMENTORDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_my_classroom, LAYOUT_ITEMPROFILEMYCLASSROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_my_gallery, LAYOUT_ITEMPROFILEMYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_occupation, LAYOUT_ITEMPROFILEOCCUPATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_social_grid, LAYOUT_ITEMPROFILESOCIALGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_social_grid_list, LAYOUT_ITEMPROFILESOCIALGRIDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_spinner_interests, LAYOUT_ITEMPROFILESPINNERINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_summary, LAYOUT_ITEMPROFILESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_sync_contacts, LAYOUT_ITEMPROFILESYNCCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report_abuse, LAYOUT_ITEMREPORTABUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scrapbook_detail, LAYOUT_ITEMSCRAPBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scrapbook_w, LAYOUT_ITEMSCRAPBOOKW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_view, LAYOUT_ITEMSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_block, LAYOUT_ITEMSETTINGSBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_notification, LAYOUT_ITEMSETTINGSNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction, LAYOUT_ITEMTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upi, LAYOUT_ITEMUPI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_more, LAYOUT_ITEMVIEWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_pager, LAYOUT_ITEMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_stream_popup_dialog, LAYOUT_LIVESTREAMPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiselect_rowitem_fragment, LAYOUT_MULTISELECTROWITEMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_library_fragment, LAYOUT_MYLIBRARYFRAGMENT);
    // The sw600dp variant of my_transaction_fragment is covered by this same entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_transaction_fragment, LAYOUT_MYTRANSACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_recyclerview_fragment, LAYOUT_POPUPRECYCLERVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_settings_fragment, LAYOUT_PRIVACYSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refund_course_session, LAYOUT_REFUNDCOURSESESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refund_screenshot_fragment, LAYOUT_REFUNDSCREENSHOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scrapbook_detail_fragment, LAYOUT_SCRAPBOOKDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_view_fragment, LAYOUT_SEARCHVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.side_menu_fragment, LAYOUT_SIDEMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.start_group_session_fragment, LAYOUT_STARTGROUPSESSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tagging_settings_fragment, LAYOUT_TAGGINGSETTINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.thank_you_fragment, LAYOUT_THANKYOUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_player_fragment, LAYOUT_VIDEOPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cart_fragment, LAYOUT_VIEWCARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_course_fragment, LAYOUT_VIEWCOURSEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_autoplay_image_fragment, LAYOUT_VIEWPAGERAUTOPLAYIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_autoplay_video_fragment, LAYOUT_VIEWPAGERAUTOPLAYVIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_fragment, LAYOUT_VIEWPAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_image_fragment, LAYOUT_VIEWPAGERIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_video_fragment, LAYOUT_VIEWPAGERVIDEOFRAGMENT);
    // view_profile_pic_fragment takes 151, the first of the four numbers handled by the last
    // helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_pic_fragment, LAYOUT_VIEWPROFILEPICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_session_fragment, LAYOUT_VIEWSESSIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_transaction_fragment, LAYOUT_VIEWTRANSACTIONFRAGMENT);
    // Last entry; after class initialisation this table is only read, by both getDataBinder
    // overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
  }

  /**
   * Builds bindings for local numbers 1 to 50. Each case accepts only the exact tag strings listed
   * for its layout and returns a new binding made from the component and root view, or throws
   * IllegalArgumentException naming the layout and the received tag. A number with no case here
   * leaves the switch and yields null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // getDataBinder has already turned the resource id into a local number and checked that it
    // falls in this helper's block before the switch runs.
    switch(localizedLayoutId) {
        // Comparisons call equals on the string literal, so a tag that is not a String, or a
        // String for another folder or layout, fails the test instead of throwing a
        // ClassCastException.
        case  LAYOUT_ACCOUNTSETTINGSFRAGMENT: {
          if ("layout/account_settings_fragment_0".equals(tag)) {
            return new AccountSettingsFragmentBindingImpl(component, view);
          }
          // String concatenation renders the tag through String.valueOf, so the message shows
          // whatever object was set as the view's tag.
          throw new IllegalArgumentException("The tag for account_settings_fragment is invalid. Received: " + tag);
        }
        // Local number 2: (2 - 1) / 50 = 0 routes it here; only the default-folder tag is
        // recognised for this layout.
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        // Local number 3; a tag naming any folder other than the default one for this layout is
        // not listed and ends in the exception.
        case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
          if ("layout/activity_fullscreen_video_0".equals(tag)) {
            return new ActivityFullscreenVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fullscreen_video is invalid. Received: " + tag);
        }
        // Four variants share this local number. Each test is whole-string equality, so their
        // order does not change the result: a root tagged
        // layout-sw600dp-land/activity_live_streaming_0 fails the first two tests and gets the
        // Sw600dpLand binding.
        case  LAYOUT_ACTIVITYLIVESTREAMING: {
          if ("layout-land/activity_live_streaming_0".equals(tag)) {
            return new ActivityLiveStreamingBindingLandImpl(component, view);
          }
          // Whole-string equality means a layout-sw600dp-land tag never satisfies this sw600dp
          // test, despite the shared prefix.
          if ("layout-sw600dp/activity_live_streaming_0".equals(tag)) {
            return new ActivityLiveStreamingBindingSw600dpImpl(component, view);
          }
          if ("layout-sw600dp-land/activity_live_streaming_0".equals(tag)) {
            return new ActivityLiveStreamingBindingSw600dpLandImpl(component, view);
          }
          // The default folder is tested last, yet a default tag would match wherever this test
          // sat, since no earlier test accepts it.
          if ("layout/activity_live_streaming_0".equals(tag)) {
            return new ActivityLiveStreamingBindingImpl(component, view);
          }
          // Reached only when the tag names none of the four folders, for example a tag from
          // another layout passed together with this layout's id.
          throw new IllegalArgumentException("The tag for activity_live_streaming is invalid. Received: " + tag);
        }
        // Local number 5; a null tag never reaches any case because getDataBinder throws on it
        // first.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // The sw720dp, sw600dp and default folders each have their own binding class; the tag on
        // the inflated root records which folder's file was used.
        case  LAYOUT_ACTIVITYLOGINOPTIONS: {
          // sw720dp and sw600dp tags are distinct strings, so only a view inflated from the
          // sw720dp folder passes this first test.
          if ("layout-sw720dp/activity_login_options_0".equals(tag)) {
            return new ActivityLoginOptionsBindingSw720dpImpl(component, view);
          }
          if ("layout-sw600dp/activity_login_options_0".equals(tag)) {
            return new ActivityLoginOptionsBindingSw600dpImpl(component, view);
          }
          if ("layout/activity_login_options_0".equals(tag)) {
            return new ActivityLoginOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_options is invalid. Received: " + tag);
        }
        // Local number 7; one accepted tag, one binding class.
        case  LAYOUT_ACTIVITYOTPVERIFYSUCCESS: {
          if ("layout/activity_otp_verify_success_0".equals(tag)) {
            return new ActivityOtpVerifySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_otp_verify_success is invalid. Received: " + tag);
        }
        // activity_register (8) and activity_register_2 (9) are separate layouts with separate
        // numbers, tags and classes.
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        // The tag layout/activity_register_2_0 carries the layout name's own _2 before the
        // trailing _0, so it cannot be confused with activity_register's tag.
        case  LAYOUT_ACTIVITYREGISTER2: {
          if ("layout/activity_register_2_0".equals(tag)) {
            return new ActivityRegister2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_2 is invalid. Received: " + tag);
        }
        // Local number 10, block 0.
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        // activity_splash (11) and activity_splash_video (12) have unrelated tags; neither accepts
        // the other's.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Only the sw600dp-land folder has its own class here; any tag other than these two,
        // including one with another qualifier, reaches the throw below.
        case  LAYOUT_ACTIVITYSPLASHVIDEO: {
          // The qualified variant is tested first, but exact matching would give the same result
          // in either order.
          if ("layout-sw600dp-land/activity_splash_video_0".equals(tag)) {
            return new ActivitySplashVideoBindingSw600dpLandImpl(component, view);
          }
          if ("layout/activity_splash_video_0".equals(tag)) {
            return new ActivitySplashVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_video is invalid. Received: " + tag);
        }
        // Local number 13; a view inflated from a different layout but passed with this id fails
        // the tag test and throws.
        case  LAYOUT_ACTIVITYVERIFYOTP: {
          if ("layout/activity_verify_otp_0".equals(tag)) {
            return new ActivityVerifyOtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_otp is invalid. Received: " + tag);
        }
        // Local number 14, the last activity_ layout in this block.
        case  LAYOUT_ACTIVITYVIDEOSTREAMING: {
          if ("layout/activity_video_streaming_0".equals(tag)) {
            return new ActivityVideoStreamingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_streaming is invalid. Received: " + tag);
        }
        // Local number 15: (15 - 1) / 50 = 0.
        case  LAYOUT_ADDCOURSEFRAGMENT: {
          if ("layout/add_course_fragment_0".equals(tag)) {
            return new AddCourseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_course_fragment is invalid. Received: " + tag);
        }
        // Local number 16; the constructor receives the same component the caller supplied, which
        // may be null if the caller passed none.
        case  LAYOUT_ADDGROUPFRAGMENT: {
          if ("layout/add_group_fragment_0".equals(tag)) {
            return new AddGroupFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_group_fragment is invalid. Received: " + tag);
        }
        // Local number 17.
        case  LAYOUT_ADDMORECARDFRAGMENT: {
          if ("layout/add_more_card_fragment_0".equals(tag)) {
            return new AddMoreCardFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_more_card_fragment is invalid. Received: " + tag);
        }
        // Local number 18.
        case  LAYOUT_ADDSESSIONFRAGMENT: {
          if ("layout/add_session_fragment_0".equals(tag)) {
            return new AddSessionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_session_fragment is invalid. Received: " + tag);
        }
        // Local number 19.
        case  LAYOUT_ADVERTISERFRAGMENT: {
          if ("layout/advertiser_fragment_0".equals(tag)) {
            return new AdvertiserFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for advertiser_fragment is invalid. Received: " + tag);
        }
        // Local number 20; (20 - 1) / 50 = 0.
        case  LAYOUT_BLOCKINGSETTINGSFRAGMENT: {
          if ("layout/blocking_settings_fragment_0".equals(tag)) {
            return new BlockingSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for blocking_settings_fragment is invalid. Received: " + tag);
        }
        // Local number 21.
        case  LAYOUT_CAMERAFRAGMENT: {
          if ("layout/camera_fragment_0".equals(tag)) {
            return new CameraFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_fragment is invalid. Received: " + tag);
        }
        // Local number 22.
        case  LAYOUT_CHATFRAGMENT: {
          if ("layout/chat_fragment_0".equals(tag)) {
            return new ChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_fragment is invalid. Received: " + tag);
        }
        // Local number 23.
        case  LAYOUT_CONTACTPERMISSIONFRAGMENT: {
          if ("layout/contact_permission_fragment_0".equals(tag)) {
            return new ContactPermissionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_permission_fragment is invalid. Received: " + tag);
        }
        // Local number 24.
        case  LAYOUT_COURSESESSIONSHAREFRAGMENT: {
          if ("layout/course_session_share_fragment_0".equals(tag)) {
            return new CourseSessionShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for course_session_share_fragment is invalid. Received: " + tag);
        }
        // Local number 25, the midpoint of block 0.
        case  LAYOUT_CREATEFEEDPOSTFRAGMENT: {
          if ("layout/create_feed_post_fragment_0".equals(tag)) {
            return new CreateFeedPostFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for create_feed_post_fragment is invalid. Received: " + tag);
        }
        // Local number 26.
        case  LAYOUT_EDITMEDIAFRAGMENT: {
          if ("layout/edit_media_fragment_0".equals(tag)) {
            return new EditMediaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_media_fragment is invalid. Received: " + tag);
        }
        // Local number 27; feed_media_comments_fragment and feed_post_comments_fragment (28)
        // differ in tag and in binding class.
        case  LAYOUT_FEEDMEDIACOMMENTSFRAGMENT: {
          if ("layout/feed_media_comments_fragment_0".equals(tag)) {
            return new FeedMediaCommentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_media_comments_fragment is invalid. Received: " + tag);
        }
        // Local number 28.
        case  LAYOUT_FEEDPOSTCOMMENTSFRAGMENT: {
          if ("layout/feed_post_comments_fragment_0".equals(tag)) {
            return new FeedPostCommentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_post_comments_fragment is invalid. Received: " + tag);
        }
        // Local number 29.
        case  LAYOUT_FEEDPOSTSHAREFRAGMENT: {
          if ("layout/feed_post_share_fragment_0".equals(tag)) {
            return new FeedPostShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_post_share_fragment is invalid. Received: " + tag);
        }
        // Local number 30; (30 - 1) / 50 = 0.
        case  LAYOUT_FOLLOWERFOLLOWINGFRAGMENT: {
          if ("layout/follower_following_fragment_0".equals(tag)) {
            return new FollowerFollowingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follower_following_fragment is invalid. Received: " + tag);
        }
        // Local number 31.
        case  LAYOUT_FOOTERADDFRAGMENT: {
          if ("layout/footer_add_fragment_0".equals(tag)) {
            return new FooterAddFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_add_fragment is invalid. Received: " + tag);
        }
        // Local number 32, the first fragment_-prefixed layout.
        case  LAYOUT_FRAGMENTBANKDETAILS: {
          if ("layout/fragment_bank_details_0".equals(tag)) {
            return new FragmentBankDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bank_details is invalid. Received: " + tag);
        }
        // Local number 33.
        case  LAYOUT_FRAGMENTCONTACTUS: {
          if ("layout/fragment_contact_us_0".equals(tag)) {
            return new FragmentContactUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_us is invalid. Received: " + tag);
        }
        // Local number 34.
        case  LAYOUT_FRAGMENTHELPSUPPORT: {
          if ("layout/fragment_help_support_0".equals(tag)) {
            return new FragmentHelpSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_support is invalid. Received: " + tag);
        }
        // Local number 35.
        case  LAYOUT_FRAGMENTLIVESTREAMPARTICIPANTS: {
          if ("layout/fragment_live_stream_participants_0".equals(tag)) {
            return new FragmentLiveStreamParticipantsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_stream_participants is invalid. Received: " + tag);
        }
        // Local number 36; the tag keeps the layout's own spelling, mygallery_viewall.
        case  LAYOUT_FRAGMENTMYGALLERYVIEWALL: {
          if ("layout/fragment_mygallery_viewall_0".equals(tag)) {
            return new FragmentMygalleryViewallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mygallery_viewall is invalid. Received: " + tag);
        }
        // Local number 37.
        case  LAYOUT_FRAGMENTPAYMENTMETHODS: {
          if ("layout/fragment_payment_methods_0".equals(tag)) {
            return new FragmentPaymentMethodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_methods is invalid. Received: " + tag);
        }
        // Local number 38.
        case  LAYOUT_FRAGMENTVERIFYMOBILE: {
          if ("layout/fragment_verify_mobile_0".equals(tag)) {
            return new FragmentVerifyMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_mobile is invalid. Received: " + tag);
        }
        // Local number 39.
        case  LAYOUT_FRAGMENTWHITEBOARD: {
          if ("layout/fragment_whiteboard_0".equals(tag)) {
            return new FragmentWhiteboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whiteboard is invalid. Received: " + tag);
        }
        // Local number 40; full_screen_imageview_fragment and full_screen_imageview_item (41) have
        // separate tags and classes.
        case  LAYOUT_FULLSCREENIMAGEVIEWFRAGMENT: {
          if ("layout/full_screen_imageview_fragment_0".equals(tag)) {
            return new FullScreenImageviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_screen_imageview_fragment is invalid. Received: " + tag);
        }
        // Local number 41.
        case  LAYOUT_FULLSCREENIMAGEVIEWITEM: {
          if ("layout/full_screen_imageview_item_0".equals(tag)) {
            return new FullScreenImageviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_screen_imageview_item is invalid. Received: " + tag);
        }
        // Local number 42.
        case  LAYOUT_FULLSCREENVIDEOVIEWITEM: {
          if ("layout/full_screen_videoview_item_0".equals(tag)) {
            return new FullScreenVideoviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_screen_videoview_item is invalid. Received: " + tag);
        }
        // Local number 43.
        case  LAYOUT_GROUPMEMBERFRAGMENT: {
          if ("layout/group_member_fragment_0".equals(tag)) {
            return new GroupMemberFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for group_member_fragment is invalid. Received: " + tag);
        }
        // Local number 44; home_feed_autoplay_fragment and home_feed_fragment (45) are distinct
        // layouts.
        case  LAYOUT_HOMEFEEDAUTOPLAYFRAGMENT: {
          if ("layout/home_feed_autoplay_fragment_0".equals(tag)) {
            return new HomeFeedAutoplayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_autoplay_fragment is invalid. Received: " + tag);
        }
        // Local number 45.
        case  LAYOUT_HOMEFEEDFRAGMENT: {
          if ("layout/home_feed_fragment_0".equals(tag)) {
            return new HomeFeedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_fragment is invalid. Received: " + tag);
        }
        // Local number 46; home_feed_suggestions here is a separate layout from
        // item_home_feed_suggestions, which is numbered 86.
        case  LAYOUT_HOMEFEEDSUGGESTIONS: {
          if ("layout/home_feed_suggestions_0".equals(tag)) {
            return new HomeFeedSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_feed_suggestions is invalid. Received: " + tag);
        }
        // Local number 47.
        case  LAYOUT_INVOICEWEBVIEWFRAGMENT: {
          if ("layout/invoice_webview_fragment_0".equals(tag)) {
            return new InvoiceWebviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_webview_fragment is invalid. Received: " + tag);
        }
        // Local number 48.
        case  LAYOUT_ITEMCAMERAOPTION: {
          if ("layout/item_camera_option_0".equals(tag)) {
            return new ItemCameraOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_option is invalid. Received: " + tag);
        }
        // Local number 49.
        case  LAYOUT_ITEMCART: {
          if ("layout/item_cart_0".equals(tag)) {
            return new ItemCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart is invalid. Received: " + tag);
        }
        // Local number 50, the last case this helper can receive: (50 - 1) / 50 = 0.
        case  LAYOUT_ITEMCHATTEXTLEFT: {
          if ("layout/item_chat_text_left_0".equals(tag)) {
            return new ItemChatTextLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text_left is invalid. Received: " + tag);
        }
    }
    // Reached only when localizedLayoutId has no case above, which the block arithmetic in
    // getDataBinder avoids for the numbers defined here.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100, including 99 and 100, whose constants were
   * declared out of order. It follows the same accept-or-throw pattern as
   * internalGetViewDataBinding0 and returns null for a number with no case.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Cases are listed in declaration order, not numeric order, which the switch does not require.
    switch(localizedLayoutId) {
        // Local number 51: (51 - 1) / 50 = 1, the first case of this block.
        case  LAYOUT_ITEMCHATTEXTRIGHT: {
          if ("layout/item_chat_text_right_0".equals(tag)) {
            return new ItemChatTextRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_text_right is invalid. Received: " + tag);
        }
        // Local number 52.
        case  LAYOUT_ITEMCHATTHREAD: {
          if ("layout/item_chat_thread_0".equals(tag)) {
            return new ItemChatThreadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_thread is invalid. Received: " + tag);
        }
        // Local number 53.
        case  LAYOUT_ITEMCLASSROOMSECTION: {
          if ("layout/item_classroom_section_0".equals(tag)) {
            return new ItemClassroomSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_section is invalid. Received: " + tag);
        }
        // Local number 54.
        case  LAYOUT_ITEMCOURSEDETAIL: {
          if ("layout/item_course_detail_0".equals(tag)) {
            return new ItemCourseDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_detail is invalid. Received: " + tag);
        }
        // Local number 55.
        case  LAYOUT_ITEMCOURSEHEADER: {
          if ("layout/item_course_header_0".equals(tag)) {
            return new ItemCourseHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_header is invalid. Received: " + tag);
        }
        // Local number 56; item_course_image and item_course_image_full (57) are separate tags.
        case  LAYOUT_ITEMCOURSEIMAGE: {
          if ("layout/item_course_image_0".equals(tag)) {
            return new ItemCourseImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_image is invalid. Received: " + tag);
        }
        // Local number 57.
        case  LAYOUT_ITEMCOURSEIMAGEFULL: {
          if ("layout/item_course_image_full_0".equals(tag)) {
            return new ItemCourseImageFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_image_full is invalid. Received: " + tag);
        }
        // Local number 58.
        case  LAYOUT_ITEMCOURSEMODULE: {
          if ("layout/item_course_module_0".equals(tag)) {
            return new ItemCourseModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_course_module is invalid. Received: " + tag);
        }
        // Local number 59.
        case  LAYOUT_ITEMDEBITCARD: {
          if ("layout/item_debit_card_0".equals(tag)) {
            return new ItemDebitCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_debit_card is invalid. Received: " + tag);
        }
        // Local number 60; (60 - 1) / 50 = 1.
        case  LAYOUT_ITEMDEFAULTEMPTY: {
          if ("layout/item_default_empty_0".equals(tag)) {
            return new ItemDefaultEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default_empty is invalid. Received: " + tag);
        }
        // Local number 61.
        case  LAYOUT_ITEMDEFAULTFOOTER: {
          if ("layout/item_default_footer_0".equals(tag)) {
            return new ItemDefaultFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default_footer is invalid. Received: " + tag);
        }
        // Local number 62.
        case  LAYOUT_ITEMDOWNLOADCLASSROOM: {
          if ("layout/item_download_classroom_0".equals(tag)) {
            return new ItemDownloadClassroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_classroom is invalid. Received: " + tag);
        }
        // Local number 63.
        case  LAYOUT_ITEMFEEDAUTOSCROLLMEDIA: {
          if ("layout/item_feed_autoscroll_media_0".equals(tag)) {
            return new ItemFeedAutoscrollMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_autoscroll_media is invalid. Received: " + tag);
        }
        // Local number 64.
        case  LAYOUT_ITEMFEEDCOMMENT: {
          if ("layout/item_feed_comment_0".equals(tag)) {
            return new ItemFeedCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_comment is invalid. Received: " + tag);
        }
        // Local number 65.
        case  LAYOUT_ITEMFEEDCOMMENTFOOTER: {
          if ("layout/item_feed_comment_footer_0".equals(tag)) {
            return new ItemFeedCommentFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_comment_footer is invalid. Received: " + tag);
        }
        // Local number 66.
        case  LAYOUT_ITEMFEEDFOOTER: {
          if ("layout/item_feed_footer_0".equals(tag)) {
            return new ItemFeedFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_footer is invalid. Received: " + tag);
        }
        // Local number 67.
        case  LAYOUT_ITEMFEEDHEADER: {
          if ("layout/item_feed_header_0".equals(tag)) {
            return new ItemFeedHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_header is invalid. Received: " + tag);
        }
        // Local number 68.
        case  LAYOUT_ITEMFEEDMEDIACOMMENT: {
          if ("layout/item_feed_media_comment_0".equals(tag)) {
            return new ItemFeedMediaCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_media_comment is invalid. Received: " + tag);
        }
        // Local number 69; item_feed_nested_comment is separate from item_nested_comment, which
        // has number 102 and lives in the next helper.
        case  LAYOUT_ITEMFEEDNESTEDCOMMENT: {
          if ("layout/item_feed_nested_comment_0".equals(tag)) {
            return new ItemFeedNestedCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_nested_comment is invalid. Received: " + tag);
        }
        // Local number 70.
        case  LAYOUT_ITEMFEEDONEMEDIA: {
          if ("layout/item_feed_one_media_0".equals(tag)) {
            return new ItemFeedOneMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_one_media is invalid. Received: " + tag);
        }
        // Local number 71.
        case  LAYOUT_ITEMFEEDSHAREHEADER: {
          if ("layout/item_feed_share_header_0".equals(tag)) {
            return new ItemFeedShareHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_share_header is invalid. Received: " + tag);
        }
        // Local number 72. The _land here is part of the layout name, not a folder qualifier:
        // item_feed_three_media_land (73) is its own layout with a layout/ tag.
        case  LAYOUT_ITEMFEEDTHREEMEDIA: {
          if ("layout/item_feed_three_media_0".equals(tag)) {
            return new ItemFeedThreeMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_three_media is invalid. Received: " + tag);
        }
        // Local number 73; its tag still begins with the plain layout/ folder.
        case  LAYOUT_ITEMFEEDTHREEMEDIALAND: {
          if ("layout/item_feed_three_media_land_0".equals(tag)) {
            return new ItemFeedThreeMediaLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_three_media_land is invalid. Received: " + tag);
        }
        // Local number 74.
        case  LAYOUT_ITEMFEEDTWOMEDIA: {
          if ("layout/item_feed_two_media_0".equals(tag)) {
            return new ItemFeedTwoMediaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_two_media is invalid. Received: " + tag);
        }
        // Local number 75; like 73, the land suffix belongs to the layout name.
        case  LAYOUT_ITEMFEEDTWOMEDIALAND: {
          if ("layout/item_feed_two_media_land_0".equals(tag)) {
            return new ItemFeedTwoMediaLandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_two_media_land is invalid. Received: " + tag);
        }
        // Local number 76.
        case  LAYOUT_ITEMFEEDUNFOLLOW: {
          if ("layout/item_feed_unfollow_0".equals(tag)) {
            return new ItemFeedUnfollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_unfollow is invalid. Received: " + tag);
        }
        // Local number 77.
        case  LAYOUT_ITEMFEEDVIDEOPLAYER: {
          if ("layout/item_feed_video_player_0".equals(tag)) {
            return new ItemFeedVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_video_player is invalid. Received: " + tag);
        }
        // Local number 78.
        case  LAYOUT_ITEMFILTERTHUMBNAIL: {
          if ("layout/item_filter_thumbnail_0".equals(tag)) {
            return new ItemFilterThumbnailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_thumbnail is invalid. Received: " + tag);
        }
        // Local number 79.
        case  LAYOUT_ITEMFOLLOWERFOLLOWING: {
          if ("layout/item_follower_following_0".equals(tag)) {
            return new ItemFollowerFollowingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follower_following is invalid. Received: " + tag);
        }
        // Local number 80; (80 - 1) / 50 = 1.
        case  LAYOUT_ITEMGROUP: {
          if ("layout/item_group_0".equals(tag)) {
            return new ItemGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group is invalid. Received: " + tag);
        }
        // Local number 81.
        case  LAYOUT_ITEMGROUPADDMEMBER: {
          if ("layout/item_group_add_member_0".equals(tag)) {
            return new ItemGroupAddMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_add_member is invalid. Received: " + tag);
        }
        // Local number 82.
        case  LAYOUT_ITEMGROUPPENDINGREQUEST: {
          if ("layout/item_group_pending_request_0".equals(tag)) {
            return new ItemGroupPendingRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_pending_request is invalid. Received: " + tag);
        }
        // Local number 83.
        case  LAYOUT_ITEMGROUPSUMMARY: {
          if ("layout/item_group_summary_0".equals(tag)) {
            return new ItemGroupSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_summary is invalid. Received: " + tag);
        }
        // Local number 84.
        case  LAYOUT_ITEMHELPSUPPORT: {
          if ("layout/item_help_support_0".equals(tag)) {
            return new ItemHelpSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_help_support is invalid. Received: " + tag);
        }
        // Local number 85.
        case  LAYOUT_ITEMHOMEFEED: {
          if ("layout/item_home_feed_0".equals(tag)) {
            return new ItemHomeFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_feed is invalid. Received: " + tag);
        }
        // Local number 86.
        case  LAYOUT_ITEMHOMEFEEDSUGGESTIONS: {
          if ("layout/item_home_feed_suggestions_0".equals(tag)) {
            return new ItemHomeFeedSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_feed_suggestions is invalid. Received: " + tag);
        }
        // Local number 87.
        case  LAYOUT_ITEMHORIZONTALVIDEO: {
          if ("layout/item_horizontal_video_0".equals(tag)) {
            return new ItemHorizontalVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_video is invalid. Received: " + tag);
        }
        // Local number 88.
        case  LAYOUT_ITEMLIBRARYDETAIL: {
          if ("layout/item_library_detail_0".equals(tag)) {
            return new ItemLibraryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library_detail is invalid. Received: " + tag);
        }
        // Local number 89.
        case  LAYOUT_ITEMLIVESTREAM: {
          if ("layout/item_live_stream_0".equals(tag)) {
            return new ItemLiveStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream is invalid. Received: " + tag);
        }
        // Local number 90.
        case  LAYOUT_ITEMLIVESTREAMACTIONCONTROL: {
          if ("layout/item_live_stream_action_control_0".equals(tag)) {
            return new ItemLiveStreamActionControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream_action_control is invalid. Received: " + tag);
        }
        // Local number 91.
        case  LAYOUT_ITEMLIVESTREAMGRID: {
          if ("layout/item_live_stream_grid_0".equals(tag)) {
            return new ItemLiveStreamGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream_grid is invalid. Received: " + tag);
        }
        // Local number 92 has a landscape folder variant with its own class; the land tag is
        // tested first, though exact matching makes the order irrelevant.
        case  LAYOUT_ITEMLIVESTREAMHEADER: {
          if ("layout-land/item_live_stream_header_0".equals(tag)) {
            return new ItemLiveStreamHeaderBindingLandImpl(component, view);
          }
          if ("layout/item_live_stream_header_0".equals(tag)) {
            return new ItemLiveStreamHeaderBindingImpl(component, view);
          }
          // A tag from any folder other than layout-land or layout, such as a tablet folder, ends
          // here.
          throw new IllegalArgumentException("The tag for item_live_stream_header is invalid. Received: " + tag);
        }
        // Local number 93.
        case  LAYOUT_ITEMLIVESTREAMMOVABLE: {
          if ("layout/item_live_stream_movable_0".equals(tag)) {
            return new ItemLiveStreamMovableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream_movable is invalid. Received: " + tag);
        }
        // Local number 94.
        case  LAYOUT_ITEMLIVESTREAMPARTICIPANT: {
          if ("layout/item_live_stream_participant_0".equals(tag)) {
            return new ItemLiveStreamParticipantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_stream_participant is invalid. Received: " + tag);
        }
        // Local number 95.
        case  LAYOUT_ITEMMENUOPTIONS: {
          if ("layout/item_menu_options_0".equals(tag)) {
            return new ItemMenuOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_options is invalid. Received: " + tag);
        }
        // Local number 96.
        case  LAYOUT_ITEMMENUPROFILE: {
          if ("layout/item_menu_profile_0".equals(tag)) {
            return new ItemMenuProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_menu_profile is invalid. Received: " + tag);
        }
        // Local number 97.
        case  LAYOUT_ITEMMULTISELECTROWITEM: {
          if ("layout/item_multiselect_rowitem_0".equals(tag)) {
            return new ItemMultiselectRowitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_multiselect_rowitem is invalid. Received: " + tag);
        }
        // Local number 98.
        case  LAYOUT_ITEMMYGALLERY: {
          if ("layout/item_my_gallery_0".equals(tag)) {
            return new ItemMyGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_gallery is invalid. Received: " + tag);
        }
        // Local number 99, though declared after ITEMMYGALLERY's neighbour; (99 - 1) / 50 = 1
        // keeps it in this helper.
        case  LAYOUT_ITEMMYWISHLIST: {
          if ("layout/item_my_wishlist_0".equals(tag)) {
            return new ItemMyWishlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_wishlist is invalid. Received: " + tag);
        }
        // Local number 100 is the highest this helper receives: (100 - 1) / 50 = 1, while 101
        // would give 2.
        case  LAYOUT_ITEMMYGALLERYHEADER: {
          if ("layout/item_mygallery_header_0".equals(tag)) {
            return new ItemMygalleryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mygallery_header is invalid. Received: " + tag);
        }
    }
    // Reached only for a number in 51 to 100 that has no case, which the current constants do not
    // produce.
    return null;
  }

  /**
   * Builds bindings for local numbers 101 to 150, with the same tag checks and exceptions as the
   * other helpers.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Each label here is a constant between 101 and 150, matching the block that getDataBinder
    // computes for this helper.
    switch(localizedLayoutId) {
        // Local number 101: (101 - 1) / 50 = 2, the first case of this block.
        case  LAYOUT_ITEMMYPOSTSHEADER: {
          if ("layout/item_myposts_header_0".equals(tag)) {
            return new ItemMypostsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_myposts_header is invalid. Received: " + tag);
        }
        // Local number 102.
        case  LAYOUT_ITEMNESTEDCOMMENT: {
          if ("layout/item_nested_comment_0".equals(tag)) {
            return new ItemNestedCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nested_comment is invalid. Received: " + tag);
        }
        // Local number 103.
        case  LAYOUT_ITEMNOTIFICATION: {
          if ("layout/item_notification_0".equals(tag)) {
            return new ItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
        }
        // Local number 104.
        case  LAYOUT_ITEMPAYMENTMETHOD: {
          if ("layout/item_payment_method_0".equals(tag)) {
            return new ItemPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_method is invalid. Received: " + tag);
        }
        // Local number 105.
        case  LAYOUT_ITEMPROFILEABOUTME: {
          if ("layout/item_profile_about_me_0".equals(tag)) {
            return new ItemProfileAboutMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_about_me is invalid. Received: " + tag);
        }
        // Local number 106.
        case  LAYOUT_ITEMPROFILEEDUCATION: {
          if ("layout/item_profile_education_0".equals(tag)) {
            return new ItemProfileEducationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_education is invalid. Received: " + tag);
        }
        // Local number 107.
        case  LAYOUT_ITEMPROFILEHOBBIES: {
          if ("layout/item_profile_hobbies_0".equals(tag)) {
            return new ItemProfileHobbiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_hobbies is invalid. Received: " + tag);
        }
        // Local number 108.
        case  LAYOUT_ITEMPROFILEMENTORDETAIL: {
          if ("layout/item_profile_mentor_detail_0".equals(tag)) {
            return new ItemProfileMentorDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_mentor_detail is invalid. Received: " + tag);
        }
        // Local number 109.
        case  LAYOUT_ITEMPROFILEMYCLASSROOM: {
          if ("layout/item_profile_my_classroom_0".equals(tag)) {
            return new ItemProfileMyClassroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_my_classroom is invalid. Received: " + tag);
        }
        // Local number 110; item_profile_my_gallery is separate from item_my_gallery (98) in the
        // previous helper.
        case  LAYOUT_ITEMPROFILEMYGALLERY: {
          if ("layout/item_profile_my_gallery_0".equals(tag)) {
            return new ItemProfileMyGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_my_gallery is invalid. Received: " + tag);
        }
        // Local number 111.
        case  LAYOUT_ITEMPROFILEOCCUPATION: {
          if ("layout/item_profile_occupation_0".equals(tag)) {
            return new ItemProfileOccupationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_occupation is invalid. Received: " + tag);
        }
        // Local number 112; item_profile_social_grid and item_profile_social_grid_list (113) have
        // distinct tags.
        case  LAYOUT_ITEMPROFILESOCIALGRID: {
          if ("layout/item_profile_social_grid_0".equals(tag)) {
            return new ItemProfileSocialGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_social_grid is invalid. Received: " + tag);
        }
        // Local number 113.
        case  LAYOUT_ITEMPROFILESOCIALGRIDLIST: {
          if ("layout/item_profile_social_grid_list_0".equals(tag)) {
            return new ItemProfileSocialGridListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_social_grid_list is invalid. Received: " + tag);
        }
        // Local number 114.
        case  LAYOUT_ITEMPROFILESPINNERINTERESTS: {
          if ("layout/item_profile_spinner_interests_0".equals(tag)) {
            return new ItemProfileSpinnerInterestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_spinner_interests is invalid. Received: " + tag);
        }
        // Local number 115.
        case  LAYOUT_ITEMPROFILESUMMARY: {
          if ("layout/item_profile_summary_0".equals(tag)) {
            return new ItemProfileSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_summary is invalid. Received: " + tag);
        }
        // Local number 116.
        case  LAYOUT_ITEMPROFILESYNCCONTACTS: {
          if ("layout/item_profile_sync_contacts_0".equals(tag)) {
            return new ItemProfileSyncContactsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_profile_sync_contacts is invalid. Received: " + tag);
        }
        // Local number 117.
        case  LAYOUT_ITEMREPORTABUSE: {
          if ("layout/item_report_abuse_0".equals(tag)) {
            return new ItemReportAbuseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_report_abuse is invalid. Received: " + tag);
        }
        // Local number 118.
        case  LAYOUT_ITEMSCRAPBOOKDETAIL: {
          if ("layout/item_scrapbook_detail_0".equals(tag)) {
            return new ItemScrapbookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scrapbook_detail is invalid. Received: " + tag);
        }
        // Local number 119.
        case  LAYOUT_ITEMSCRAPBOOKW: {
          if ("layout/item_scrapbook_w_0".equals(tag)) {
            return new ItemScrapbookWBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scrapbook_w is invalid. Received: " + tag);
        }
        // Local number 120; (120 - 1) / 50 = 2.
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        // Local number 121.
        case  LAYOUT_ITEMSEARCHVIEW: {
          if ("layout/item_search_view_0".equals(tag)) {
            return new ItemSearchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_view is invalid. Received: " + tag);
        }
        // Local number 122.
        case  LAYOUT_ITEMSETTINGSBLOCK: {
          if ("layout/item_settings_block_0".equals(tag)) {
            return new ItemSettingsBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_block is invalid. Received: " + tag);
        }
        // Local number 123.
        case  LAYOUT_ITEMSETTINGSNOTIFICATION: {
          if ("layout/item_settings_notification_0".equals(tag)) {
            return new ItemSettingsNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_notification is invalid. Received: " + tag);
        }
        // Local number 124.
        case  LAYOUT_ITEMTRANSACTION: {
          if ("layout/item_transaction_0".equals(tag)) {
            return new ItemTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transaction is invalid. Received: " + tag);
        }
        // Local number 125, the worked example in getDataBinder.
        case  LAYOUT_ITEMUPI: {
          if ("layout/item_upi_0".equals(tag)) {
            return new ItemUpiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upi is invalid. Received: " + tag);
        }
        // Local number 126.
        case  LAYOUT_ITEMVIEWMORE: {
          if ("layout/item_view_more_0".equals(tag)) {
            return new ItemViewMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_more is invalid. Received: " + tag);
        }
        // Local number 127.
        case  LAYOUT_ITEMVIEWPAGER: {
          if ("layout/item_view_pager_0".equals(tag)) {
            return new ItemViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_pager is invalid. Received: " + tag);
        }
        // Local number 128.
        case  LAYOUT_LIVESTREAMPOPUPDIALOG: {
          if ("layout/live_stream_popup_dialog_0".equals(tag)) {
            return new LiveStreamPopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_stream_popup_dialog is invalid. Received: " + tag);
        }
        // Local number 129; multiselect_rowitem_fragment differs from item_multiselect_rowitem
        // (97).
        case  LAYOUT_MULTISELECTROWITEMFRAGMENT: {
          if ("layout/multiselect_rowitem_fragment_0".equals(tag)) {
            return new MultiselectRowitemFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multiselect_rowitem_fragment is invalid. Received: " + tag);
        }
        // Local number 130.
        case  LAYOUT_MYLIBRARYFRAGMENT: {
          if ("layout/my_library_fragment_0".equals(tag)) {
            return new MyLibraryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_library_fragment is invalid. Received: " + tag);
        }
        // Local number 131 has a sw600dp variant. Here the default tag is tested before the
        // qualified one; with exact matching either order gives the same binding.
        case  LAYOUT_MYTRANSACTIONFRAGMENT: {
          if ("layout/my_transaction_fragment_0".equals(tag)) {
            return new MyTransactionFragmentBindingImpl(component, view);
          }
          if ("layout-sw600dp/my_transaction_fragment_0".equals(tag)) {
            return new MyTransactionFragmentBindingSw600dpImpl(component, view);
          }
          // Any tag naming neither the default nor the sw600dp folder of this layout ends here.
          throw new IllegalArgumentException("The tag for my_transaction_fragment is invalid. Received: " + tag);
        }
        // Local number 132.
        case  LAYOUT_POPUPRECYCLERVIEWFRAGMENT: {
          if ("layout/popup_recyclerview_fragment_0".equals(tag)) {
            return new PopupRecyclerviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_recyclerview_fragment is invalid. Received: " + tag);
        }
        // Local number 133.
        case  LAYOUT_PRIVACYSETTINGSFRAGMENT: {
          if ("layout/privacy_settings_fragment_0".equals(tag)) {
            return new PrivacySettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_settings_fragment is invalid. Received: " + tag);
        }
        // Local number 134.
        case  LAYOUT_PROFILEFRAGMENT: {
          if ("layout/profile_fragment_0".equals(tag)) {
            return new ProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
        }
        // Local number 135.
        case  LAYOUT_REFUNDCOURSESESSION: {
          if ("layout/refund_course_session_0".equals(tag)) {
            return new RefundCourseSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_course_session is invalid. Received: " + tag);
        }
        // Local number 136.
        case  LAYOUT_REFUNDSCREENSHOTFRAGMENT: {
          if ("layout/refund_screenshot_fragment_0".equals(tag)) {
            return new RefundScreenshotFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refund_screenshot_fragment is invalid. Received: " + tag);
        }
        // Local number 137.
        case  LAYOUT_SCRAPBOOKDETAILFRAGMENT: {
          if ("layout/scrapbook_detail_fragment_0".equals(tag)) {
            return new ScrapbookDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scrapbook_detail_fragment is invalid. Received: " + tag);
        }
        // Local number 138.
        case  LAYOUT_SEARCHVIEWFRAGMENT: {
          if ("layout/search_view_fragment_0".equals(tag)) {
            return new SearchViewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_view_fragment is invalid. Received: " + tag);
        }
        // Local number 139.
        case  LAYOUT_SIDEMENUFRAGMENT: {
          if ("layout/side_menu_fragment_0".equals(tag)) {
            return new SideMenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for side_menu_fragment is invalid. Received: " + tag);
        }
        // Local number 140; (140 - 1) / 50 = 2.
        case  LAYOUT_STARTGROUPSESSIONFRAGMENT: {
          if ("layout/start_group_session_fragment_0".equals(tag)) {
            return new StartGroupSessionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for start_group_session_fragment is invalid. Received: " + tag);
        }
        // Local number 141.
        case  LAYOUT_TAGGINGSETTINGSFRAGMENT: {
          if ("layout/tagging_settings_fragment_0".equals(tag)) {
            return new TaggingSettingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tagging_settings_fragment is invalid. Received: " + tag);
        }
        // Local number 142.
        case  LAYOUT_THANKYOUFRAGMENT: {
          if ("layout/thank_you_fragment_0".equals(tag)) {
            return new ThankYouFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for thank_you_fragment is invalid. Received: " + tag);
        }
        // Local number 143.
        case  LAYOUT_VIDEOPLAYERFRAGMENT: {
          if ("layout/video_player_fragment_0".equals(tag)) {
            return new VideoPlayerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_player_fragment is invalid. Received: " + tag);
        }
        // Local number 144.
        case  LAYOUT_VIEWCARTFRAGMENT: {
          if ("layout/view_cart_fragment_0".equals(tag)) {
            return new ViewCartFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cart_fragment is invalid. Received: " + tag);
        }
        // Local number 145.
        case  LAYOUT_VIEWCOURSEFRAGMENT: {
          if ("layout/view_course_fragment_0".equals(tag)) {
            return new ViewCourseFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_course_fragment is invalid. Received: " + tag);
        }
        // Local number 146.
        case  LAYOUT_VIEWPAGERAUTOPLAYIMAGEFRAGMENT: {
          if ("layout/view_pager_autoplay_image_fragment_0".equals(tag)) {
            return new ViewPagerAutoplayImageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_autoplay_image_fragment is invalid. Received: " + tag);
        }
        // Local number 147.
        case  LAYOUT_VIEWPAGERAUTOPLAYVIDEOFRAGMENT: {
          if ("layout/view_pager_autoplay_video_fragment_0".equals(tag)) {
            return new ViewPagerAutoplayVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_autoplay_video_fragment is invalid. Received: " + tag);
        }
        // Local number 148.
        case  LAYOUT_VIEWPAGERFRAGMENT: {
          if ("layout/view_pager_fragment_0".equals(tag)) {
            return new ViewPagerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_fragment is invalid. Received: " + tag);
        }
        // Local number 149.
        case  LAYOUT_VIEWPAGERIMAGEFRAGMENT: {
          if ("layout/view_pager_image_fragment_0".equals(tag)) {
            return new ViewPagerImageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_image_fragment is invalid. Received: " + tag);
        }
        // Local number 150, the highest this helper receives: (150 - 1) / 50 = 2.
        case  LAYOUT_VIEWPAGERVIDEOFRAGMENT: {
          if ("layout/view_pager_video_fragment_0".equals(tag)) {
            return new ViewPagerVideoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_video_fragment is invalid. Received: " + tag);
        }
    }
    // Reached only for a number in 101 to 150 without a case, which the current constants do not
    // produce.
    return null;
  }

  /**
   * Builds bindings for local numbers 151 to 154, the partial last block, so it holds only four
   * cases.
   */
  private ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // Local number 151: (151 - 1) / 50 = 3.
        case  LAYOUT_VIEWPROFILEPICFRAGMENT: {
          if ("layout/view_profile_pic_fragment_0".equals(tag)) {
            return new ViewProfilePicFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_pic_fragment is invalid. Received: " + tag);
        }
        // Local number 152.
        case  LAYOUT_VIEWSESSIONFRAGMENT: {
          if ("layout/view_session_fragment_0".equals(tag)) {
            return new ViewSessionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_session_fragment is invalid. Received: " + tag);
        }
        // Local number 153.
        case  LAYOUT_VIEWTRANSACTIONFRAGMENT: {
          if ("layout/view_transaction_fragment_0".equals(tag)) {
            return new ViewTransactionFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_transaction_fragment is invalid. Received: " + tag);
        }
        // Local number 154, the highest local number in the mapper.
        case  LAYOUT_WEBVIEWFRAGMENT: {
          if ("layout/webview_fragment_0".equals(tag)) {
            return new WebviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
        }
    }
    // Reached only if a number in block 3 has no case here.
    return null;
  }

  /**
   * Entry point for a layout with a single root view. It converts the resource id to a local
   * number, requires the root to carry a tag, then picks a helper by block. For example,
   * R.layout.item_upi maps to 125, and (125 - 1) / 50 = 2, so internalGetViewDataBinding2 checks
   * for layout/item_upi_0 and returns an ItemUpiBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0 from SparseIntArray.get, which the next test turns
    // into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Because the tag is checked only inside this branch, an unknown layout id returns null even
    // for an untagged view.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed down, so the helper compares against the same object that
      // passed the null check.
      final Object tag = view.getTag();
      // A null tag is rejected here with a RuntimeException, before any helper could report it as
      // an invalid tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division by 50 splits 1 to 154 into blocks 0 to 3: 50 gives 0, 51 gives 1, 101
      // gives 2 and 154 gives 3. A block with no case below falls through to null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Also returned when the helper finds no case for the local number.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views. It returns null for a null or
   * empty array and reads the tag from the first view only. Because the switch below has no cases,
   * it returns null for every mapped layout once the tag check passes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array checks come before the table lookup, so views[0] is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // An unknown id gives 0 here too, which skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the other views are not read.
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout with an untagged first view throws rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so control always reaches the final return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. Each folder variant has its
   * own key, so layout-land/item_live_stream_header_0 and layout/item_live_stream_header_0 both
   * return R.layout.item_live_stream_header. Null and unknown tags both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, and no null key is stored, so a null tag would also end in 0;
    // this test just returns that answer early.
    if (tag == null) {
      return 0;
    }
    // The first call loads InnerLayoutIdLookup and runs its static block; an unknown key returns
    // null, and the ternary unboxes only non-null values, so no NullPointerException arises.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name through InnerBrLookup; for example 13 gives itemName,
   * and any id outside 0 to 18 gives null because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one relies on for layouts and variables it does not hold. Each
   * call builds a new list with new instances, and the capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A mapper from the androidx data binding base adapters package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A mapper from another library package, constructed through its fully qualified name because
    // this class shares its simple name.
    result.add(new paytm.assist.easypay.easypay.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable-name table keyed by id from 0 to 18. As a nested class it is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 19 matches the 19 puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Id 0 is reserved for _all. The names from 1 onward follow plain String ordering, where
      // capitals sort before lowercase: LoginOptionsViewModel precedes LoginViewModel because O
      // comes before V, and Registration2ViewModel precedes RegistrationViewModel because 2 comes
      // before V.
      sKeys.put(0, "_all");
      sKeys.put(1, "ForgotPasswordViewModel");
      sKeys.put(2, "LoginOptionsViewModel");
      sKeys.put(3, "LoginViewModel");
      sKeys.put(4, "PlusMenuViewModel");
      sKeys.put(5, "Registration2ViewModel");
      sKeys.put(6, "RegistrationViewModel");
      sKeys.put(7, "VerifyOTPViewModel");
      // The lowercase names start here because every capitalised view-model name sorts before
      // them.
      sKeys.put(8, "chatCount");
      sKeys.put(9, "chatDateTime");
      sKeys.put(10, "chatDescription");
      sKeys.put(11, "chatThread");
      sKeys.put(12, "itemIcon");
      sKeys.put(13, "itemName");
      sKeys.put(14, "menuItemIcon");
      sKeys.put(15, "menuItemName");
      sKeys.put(16, "menuItemType");
      sKeys.put(17, "userName");
      sKeys.put(18, "userProfilePic");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId, built the first time that method runs.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 162 entries: 154 layouts plus 8 extra keys for folder variants, namely 3 for
     * activity_live_streaming, 2 for activity_login_options and 1 each for activity_splash_video,
     * item_live_stream_header and my_transaction_fragment.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(162);

    static {
      // Keys are the same strings the helper switches compare against; keeping the two in step
      // lets getLayoutId resolve every tag that getDataBinder accepts.
      sKeys.put("layout/account_settings_fragment_0", R.layout.account_settings_fragment);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_fullscreen_video_0", R.layout.activity_fullscreen_video);
      // Four keys map to one resource id, so getLayoutId cannot tell these variants apart, while
      // getDataBinder can, by comparing the tag itself.
      sKeys.put("layout-land/activity_live_streaming_0", R.layout.activity_live_streaming);
      sKeys.put("layout-sw600dp/activity_live_streaming_0", R.layout.activity_live_streaming);
      sKeys.put("layout-sw600dp-land/activity_live_streaming_0", R.layout.activity_live_streaming);
      sKeys.put("layout/activity_live_streaming_0", R.layout.activity_live_streaming);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      // The sw720dp, sw600dp and default login options tags all resolve to the same
      // R.layout.activity_login_options.
      sKeys.put("layout-sw720dp/activity_login_options_0", R.layout.activity_login_options);
      sKeys.put("layout-sw600dp/activity_login_options_0", R.layout.activity_login_options);
      sKeys.put("layout/activity_login_options_0", R.layout.activity_login_options);
      sKeys.put("layout/activity_otp_verify_success_0", R.layout.activity_otp_verify_success);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_register_2_0", R.layout.activity_register_2);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      // Both splash video tags resolve to R.layout.activity_splash_video.
      sKeys.put("layout-sw600dp-land/activity_splash_video_0", R.layout.activity_splash_video);
      sKeys.put("layout/activity_splash_video_0", R.layout.activity_splash_video);
      sKeys.put("layout/activity_verify_otp_0", R.layout.activity_verify_otp);
      sKeys.put("layout/activity_video_streaming_0", R.layout.activity_video_streaming);
      sKeys.put("layout/add_course_fragment_0", R.layout.add_course_fragment);
      sKeys.put("layout/add_group_fragment_0", R.layout.add_group_fragment);
      sKeys.put("layout/add_more_card_fragment_0", R.layout.add_more_card_fragment);
      sKeys.put("layout/add_session_fragment_0", R.layout.add_session_fragment);
      sKeys.put("layout/advertiser_fragment_0", R.layout.advertiser_fragment);
      sKeys.put("layout/blocking_settings_fragment_0", R.layout.blocking_settings_fragment);
      sKeys.put("layout/camera_fragment_0", R.layout.camera_fragment);
      sKeys.put("layout/chat_fragment_0", R.layout.chat_fragment);
      sKeys.put("layout/contact_permission_fragment_0", R.layout.contact_permission_fragment);
      sKeys.put("layout/course_session_share_fragment_0", R.layout.course_session_share_fragment);
      sKeys.put("layout/create_feed_post_fragment_0", R.layout.create_feed_post_fragment);
      sKeys.put("layout/edit_media_fragment_0", R.layout.edit_media_fragment);
      sKeys.put("layout/feed_media_comments_fragment_0", R.layout.feed_media_comments_fragment);
      sKeys.put("layout/feed_post_comments_fragment_0", R.layout.feed_post_comments_fragment);
      sKeys.put("layout/feed_post_share_fragment_0", R.layout.feed_post_share_fragment);
      sKeys.put("layout/follower_following_fragment_0", R.layout.follower_following_fragment);
      sKeys.put("layout/footer_add_fragment_0", R.layout.footer_add_fragment);
      sKeys.put("layout/fragment_bank_details_0", R.layout.fragment_bank_details);
      sKeys.put("layout/fragment_contact_us_0", R.layout.fragment_contact_us);
      sKeys.put("layout/fragment_help_support_0", R.layout.fragment_help_support);
      sKeys.put("layout/fragment_live_stream_participants_0", R.layout.fragment_live_stream_participants);
      sKeys.put("layout/fragment_mygallery_viewall_0", R.layout.fragment_mygallery_viewall);
      sKeys.put("layout/fragment_payment_methods_0", R.layout.fragment_payment_methods);
      sKeys.put("layout/fragment_verify_mobile_0", R.layout.fragment_verify_mobile);
      sKeys.put("layout/fragment_whiteboard_0", R.layout.fragment_whiteboard);
      sKeys.put("layout/full_screen_imageview_fragment_0", R.layout.full_screen_imageview_fragment);
      sKeys.put("layout/full_screen_imageview_item_0", R.layout.full_screen_imageview_item);
      sKeys.put("layout/full_screen_videoview_item_0", R.layout.full_screen_videoview_item);
      sKeys.put("layout/group_member_fragment_0", R.layout.group_member_fragment);
      sKeys.put("layout/home_feed_autoplay_fragment_0", R.layout.home_feed_autoplay_fragment);
      sKeys.put("layout/home_feed_fragment_0", R.layout.home_feed_fragment);
      sKeys.put("layout/home_feed_suggestions_0", R.layout.home_feed_suggestions);
      sKeys.put("layout/invoice_webview_fragment_0", R.layout.invoice_webview_fragment);
      sKeys.put("layout/item_camera_option_0", R.layout.item_camera_option);
      sKeys.put("layout/item_cart_0", R.layout.item_cart);
      sKeys.put("layout/item_chat_text_left_0", R.layout.item_chat_text_left);
      sKeys.put("layout/item_chat_text_right_0", R.layout.item_chat_text_right);
      sKeys.put("layout/item_chat_thread_0", R.layout.item_chat_thread);
      sKeys.put("layout/item_classroom_section_0", R.layout.item_classroom_section);
      sKeys.put("layout/item_course_detail_0", R.layout.item_course_detail);
      sKeys.put("layout/item_course_header_0", R.layout.item_course_header);
      sKeys.put("layout/item_course_image_0", R.layout.item_course_image);
      sKeys.put("layout/item_course_image_full_0", R.layout.item_course_image_full);
      sKeys.put("layout/item_course_module_0", R.layout.item_course_module);
      sKeys.put("layout/item_debit_card_0", R.layout.item_debit_card);
      sKeys.put("layout/item_default_empty_0", R.layout.item_default_empty);
      sKeys.put("layout/item_default_footer_0", R.layout.item_default_footer);
      sKeys.put("layout/item_download_classroom_0", R.layout.item_download_classroom);
      sKeys.put("layout/item_feed_autoscroll_media_0", R.layout.item_feed_autoscroll_media);
      sKeys.put("layout/item_feed_comment_0", R.layout.item_feed_comment);
      sKeys.put("layout/item_feed_comment_footer_0", R.layout.item_feed_comment_footer);
      sKeys.put("layout/item_feed_footer_0", R.layout.item_feed_footer);
      sKeys.put("layout/item_feed_header_0", R.layout.item_feed_header);
      sKeys.put("layout/item_feed_media_comment_0", R.layout.item_feed_media_comment);
      sKeys.put("layout/item_feed_nested_comment_0", R.layout.item_feed_nested_comment);
      sKeys.put("layout/item_feed_one_media_0", R.layout.item_feed_one_media);
      sKeys.put("layout/item_feed_share_header_0", R.layout.item_feed_share_header);
      sKeys.put("layout/item_feed_three_media_0", R.layout.item_feed_three_media);
      // Despite its _land suffix this key uses the plain layout/ folder and has its own resource
      // id, separate from item_feed_three_media.
      sKeys.put("layout/item_feed_three_media_land_0", R.layout.item_feed_three_media_land);
      sKeys.put("layout/item_feed_two_media_0", R.layout.item_feed_two_media);
      sKeys.put("layout/item_feed_two_media_land_0", R.layout.item_feed_two_media_land);
      sKeys.put("layout/item_feed_unfollow_0", R.layout.item_feed_unfollow);
      sKeys.put("layout/item_feed_video_player_0", R.layout.item_feed_video_player);
      sKeys.put("layout/item_filter_thumbnail_0", R.layout.item_filter_thumbnail);
      sKeys.put("layout/item_follower_following_0", R.layout.item_follower_following);
      sKeys.put("layout/item_group_0", R.layout.item_group);
      sKeys.put("layout/item_group_add_member_0", R.layout.item_group_add_member);
      sKeys.put("layout/item_group_pending_request_0", R.layout.item_group_pending_request);
      sKeys.put("layout/item_group_summary_0", R.layout.item_group_summary);
      sKeys.put("layout/item_help_support_0", R.layout.item_help_support);
      sKeys.put("layout/item_home_feed_0", R.layout.item_home_feed);
      sKeys.put("layout/item_home_feed_suggestions_0", R.layout.item_home_feed_suggestions);
      sKeys.put("layout/item_horizontal_video_0", R.layout.item_horizontal_video);
      sKeys.put("layout/item_library_detail_0", R.layout.item_library_detail);
      sKeys.put("layout/item_live_stream_0", R.layout.item_live_stream);
      sKeys.put("layout/item_live_stream_action_control_0", R.layout.item_live_stream_action_control);
      sKeys.put("layout/item_live_stream_grid_0", R.layout.item_live_stream_grid);
      // Landscape and default tags share R.layout.item_live_stream_header.
      sKeys.put("layout-land/item_live_stream_header_0", R.layout.item_live_stream_header);
      sKeys.put("layout/item_live_stream_header_0", R.layout.item_live_stream_header);
      sKeys.put("layout/item_live_stream_movable_0", R.layout.item_live_stream_movable);
      sKeys.put("layout/item_live_stream_participant_0", R.layout.item_live_stream_participant);
      sKeys.put("layout/item_menu_options_0", R.layout.item_menu_options);
      sKeys.put("layout/item_menu_profile_0", R.layout.item_menu_profile);
      sKeys.put("layout/item_multiselect_rowitem_0", R.layout.item_multiselect_rowitem);
      sKeys.put("layout/item_my_gallery_0", R.layout.item_my_gallery);
      // item_my_wishlist's key resolves to its resource id, which INTERNAL_LAYOUT_ID_LOOKUP maps
      // on to 99.
      sKeys.put("layout/item_my_wishlist_0", R.layout.item_my_wishlist);
      sKeys.put("layout/item_mygallery_header_0", R.layout.item_mygallery_header);
      sKeys.put("layout/item_myposts_header_0", R.layout.item_myposts_header);
      sKeys.put("layout/item_nested_comment_0", R.layout.item_nested_comment);
      sKeys.put("layout/item_notification_0", R.layout.item_notification);
      sKeys.put("layout/item_payment_method_0", R.layout.item_payment_method);
      sKeys.put("layout/item_profile_about_me_0", R.layout.item_profile_about_me);
      sKeys.put("layout/item_profile_education_0", R.layout.item_profile_education);
      sKeys.put("layout/item_profile_hobbies_0", R.layout.item_profile_hobbies);
      sKeys.put("layout/item_profile_mentor_detail_0", R.layout.item_profile_mentor_detail);
      sKeys.put("layout/item_profile_my_classroom_0", R.layout.item_profile_my_classroom);
      sKeys.put("layout/item_profile_my_gallery_0", R.layout.item_profile_my_gallery);
      sKeys.put("layout/item_profile_occupation_0", R.layout.item_profile_occupation);
      sKeys.put("layout/item_profile_social_grid_0", R.layout.item_profile_social_grid);
      sKeys.put("layout/item_profile_social_grid_list_0", R.layout.item_profile_social_grid_list);
      sKeys.put("layout/item_profile_spinner_interests_0", R.layout.item_profile_spinner_interests);
      sKeys.put("layout/item_profile_summary_0", R.layout.item_profile_summary);
      sKeys.put("layout/item_profile_sync_contacts_0", R.layout.item_profile_sync_contacts);
      sKeys.put("layout/item_report_abuse_0", R.layout.item_report_abuse);
      sKeys.put("layout/item_scrapbook_detail_0", R.layout.item_scrapbook_detail);
      sKeys.put("layout/item_scrapbook_w_0", R.layout.item_scrapbook_w);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_search_view_0", R.layout.item_search_view);
      sKeys.put("layout/item_settings_block_0", R.layout.item_settings_block);
      sKeys.put("layout/item_settings_notification_0", R.layout.item_settings_notification);
      sKeys.put("layout/item_transaction_0", R.layout.item_transaction);
      sKeys.put("layout/item_upi_0", R.layout.item_upi);
      sKeys.put("layout/item_view_more_0", R.layout.item_view_more);
      sKeys.put("layout/item_view_pager_0", R.layout.item_view_pager);
      sKeys.put("layout/live_stream_popup_dialog_0", R.layout.live_stream_popup_dialog);
      sKeys.put("layout/multiselect_rowitem_fragment_0", R.layout.multiselect_rowitem_fragment);
      sKeys.put("layout/my_library_fragment_0", R.layout.my_library_fragment);
      sKeys.put("layout/my_transaction_fragment_0", R.layout.my_transaction_fragment);
      // The sw600dp key resolves to the same id as the default my_transaction_fragment key just
      // above.
      sKeys.put("layout-sw600dp/my_transaction_fragment_0", R.layout.my_transaction_fragment);
      sKeys.put("layout/popup_recyclerview_fragment_0", R.layout.popup_recyclerview_fragment);
      sKeys.put("layout/privacy_settings_fragment_0", R.layout.privacy_settings_fragment);
      sKeys.put("layout/profile_fragment_0", R.layout.profile_fragment);
      sKeys.put("layout/refund_course_session_0", R.layout.refund_course_session);
      sKeys.put("layout/refund_screenshot_fragment_0", R.layout.refund_screenshot_fragment);
      sKeys.put("layout/scrapbook_detail_fragment_0", R.layout.scrapbook_detail_fragment);
      sKeys.put("layout/search_view_fragment_0", R.layout.search_view_fragment);
      sKeys.put("layout/side_menu_fragment_0", R.layout.side_menu_fragment);
      sKeys.put("layout/start_group_session_fragment_0", R.layout.start_group_session_fragment);
      sKeys.put("layout/tagging_settings_fragment_0", R.layout.tagging_settings_fragment);
      sKeys.put("layout/thank_you_fragment_0", R.layout.thank_you_fragment);
      sKeys.put("layout/video_player_fragment_0", R.layout.video_player_fragment);
      sKeys.put("layout/view_cart_fragment_0", R.layout.view_cart_fragment);
      sKeys.put("layout/view_course_fragment_0", R.layout.view_course_fragment);
      sKeys.put("layout/view_pager_autoplay_image_fragment_0", R.layout.view_pager_autoplay_image_fragment);
      sKeys.put("layout/view_pager_autoplay_video_fragment_0", R.layout.view_pager_autoplay_video_fragment);
      sKeys.put("layout/view_pager_fragment_0", R.layout.view_pager_fragment);
      sKeys.put("layout/view_pager_image_fragment_0", R.layout.view_pager_image_fragment);
      sKeys.put("layout/view_pager_video_fragment_0", R.layout.view_pager_video_fragment);
      sKeys.put("layout/view_profile_pic_fragment_0", R.layout.view_profile_pic_fragment);
      sKeys.put("layout/view_session_fragment_0", R.layout.view_session_fragment);
      sKeys.put("layout/view_transaction_fragment_0", R.layout.view_transaction_fragment);
      // Last key; getLayoutId only ever reads the map after this block runs.
      sKeys.put("layout/webview_fragment_0", R.layout.webview_fragment);
    }
  }
}
