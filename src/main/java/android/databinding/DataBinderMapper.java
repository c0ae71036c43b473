/*
 * Maps Android layout resources to their data-binding classes through three lookups: a view tag
 * string to a layout id, a layout id plus a root view to a bound ViewDataBinding, and a numeric
 * binding-variable id to that variable's name. getLayoutId turns a tag such as
 * "layout/activity_main_0" into an R.layout id. getDataBinder turns such an id into a binding by
 * calling the matching binding class's static bind(view, bindingComponent), so the two methods are
 * meant to be used in that order. Input that is not recognised yields 0 or null, never an
 * exception. The only shared data is the static name table in InnerBrLookup; the rest is fixed
 * switch statements.
 */
package android.databinding;

import android.view.View;

import cn.bingoogolapple.baseadapter.databinding.BgaBaseadapterItemDatabindingDummyBinding;

import com.valratec.www.valratec.databinding.ActivityAboutUsBinding;
import com.valratec.www.valratec.databinding.ActivityAccountSecurityBinding;
import com.valratec.www.valratec.databinding.ActivityBigPictureBinding;
import com.valratec.www.valratec.databinding.ActivityBindWalletBinding;
import com.valratec.www.valratec.databinding.ActivityCheckImageQualityBinding;
import com.valratec.www.valratec.databinding.ActivityCompetitionBinding;
import com.valratec.www.valratec.databinding.ActivityCompetitionDetailsBinding;
import com.valratec.www.valratec.databinding.ActivityConversationBinding;
import com.valratec.www.valratec.databinding.ActivityDynamicMessageBinding;
import com.valratec.www.valratec.databinding.ActivityExchangeSuccessBinding;
import com.valratec.www.valratec.databinding.ActivityFragmentIncludeBinding;
import com.valratec.www.valratec.databinding.ActivityGuideBinding;
import com.valratec.www.valratec.databinding.ActivityInterestBinding;
import com.valratec.www.valratec.databinding.ActivityLeavedBinding;
import com.valratec.www.valratec.databinding.ActivityLoggingv4Binding;
import com.valratec.www.valratec.databinding.ActivityLoginv3Binding;
import com.valratec.www.valratec.databinding.ActivityMagazineBinding;
import com.valratec.www.valratec.databinding.ActivityMagazineCommentBinding;
import com.valratec.www.valratec.databinding.ActivityMagazineDetailsBinding;
import com.valratec.www.valratec.databinding.ActivityMainBinding;
import com.valratec.www.valratec.databinding.ActivityMusicBinding;
import com.valratec.www.valratec.databinding.ActivityOpusBinding;
import com.valratec.www.valratec.databinding.ActivityOpusDetailBinding;
import com.valratec.www.valratec.databinding.ActivityPhotographerBinding;
import com.valratec.www.valratec.databinding.ActivityPlccExchangeBinding;
import com.valratec.www.valratec.databinding.ActivityPraiseListBinding;
import com.valratec.www.valratec.databinding.ActivityPrivateMessageBinding;
import com.valratec.www.valratec.databinding.ActivityPublishOpusBinding;
import com.valratec.www.valratec.databinding.ActivityRankingSomeBinding;
import com.valratec.www.valratec.databinding.ActivityRegisterNewBinding;
import com.valratec.www.valratec.databinding.ActivityReleasShadowBinding;
import com.valratec.www.valratec.databinding.ActivityResetAccount2Binding;
import com.valratec.www.valratec.databinding.ActivityResetAccountBinding;
import com.valratec.www.valratec.databinding.ActivitySearchBinding;
import com.valratec.www.valratec.databinding.ActivitySearchUserBinding;
import com.valratec.www.valratec.databinding.ActivitySelfFocusFansBinding;
import com.valratec.www.valratec.databinding.ActivitySelfInfoBinding;
import com.valratec.www.valratec.databinding.ActivitySerchresultBinding;
import com.valratec.www.valratec.databinding.ActivitySetContentBinding;
import com.valratec.www.valratec.databinding.ActivitySetTextBinding;
import com.valratec.www.valratec.databinding.ActivitySettingBinding;
import com.valratec.www.valratec.databinding.ActivitySettingsBlacklistBinding;
import com.valratec.www.valratec.databinding.ActivitySettingsMessageToggleBinding;
import com.valratec.www.valratec.databinding.ActivitySharePersonBinding;
import com.valratec.www.valratec.databinding.ActivitySplashBinding;
import com.valratec.www.valratec.databinding.ActivitySubscriptionBinding;
import com.valratec.www.valratec.databinding.ActivitySystemMessageBinding;
import com.valratec.www.valratec.databinding.ActivityTaskBinding;
import com.valratec.www.valratec.databinding.ActivityTourBinding;
import com.valratec.www.valratec.databinding.ActivityTourCreateOrderBinding;
import com.valratec.www.valratec.databinding.ActivityTourDetailsBinding;
import com.valratec.www.valratec.databinding.ActivityTourOrderDetailsBinding;
import com.valratec.www.valratec.databinding.ActivityTourPayOrderBinding;
import com.valratec.www.valratec.databinding.ActivityTourPayResultBinding;
import com.valratec.www.valratec.databinding.ActivityWxpayEntryBinding;
import com.valratec.www.valratec.databinding.DetailOpus2Binding;
import com.valratec.www.valratec.databinding.EditPublishOpusInfoBinding;
import com.valratec.www.valratec.databinding.EmptyCangBinding;
import com.valratec.www.valratec.databinding.EmptyMagazineBinding;
import com.valratec.www.valratec.databinding.EmptyMomentBinding;
import com.valratec.www.valratec.databinding.EmptyOpusBinding;
import com.valratec.www.valratec.databinding.FragmentAuthBinding;
import com.valratec.www.valratec.databinding.FragmentAuthPwdBinding;
import com.valratec.www.valratec.databinding.FragmentDiscoveryBinding;
import com.valratec.www.valratec.databinding.FragmentDiscoveryHeadBinding;
import com.valratec.www.valratec.databinding.FragmentFocusFansBinding;
import com.valratec.www.valratec.databinding.FragmentHomeBinding;
import com.valratec.www.valratec.databinding.FragmentMagazineBinding;
import com.valratec.www.valratec.databinding.FragmentMessageBinding;
import com.valratec.www.valratec.databinding.FragmentMomentsBinding;
import com.valratec.www.valratec.databinding.FragmentOpusBinding;
import com.valratec.www.valratec.databinding.FragmentSelfFavoriteListBinding;
import com.valratec.www.valratec.databinding.FragmentTourUserBinding;
import com.valratec.www.valratec.databinding.FragmentUserBinding;
import com.valratec.www.valratec.databinding.FragmentUserOpusBinding;
import com.valratec.www.valratec.databinding.ItemBigCommentBinding;
import com.valratec.www.valratec.databinding.ItemBigPictureBinding;
import com.valratec.www.valratec.databinding.ItemBlackListBinding;
import com.valratec.www.valratec.databinding.ItemBqBinding;
import com.valratec.www.valratec.databinding.ItemCommentBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionHeadBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionHeadRewardItemBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionOpusBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionPrizeBinding;
import com.valratec.www.valratec.databinding.ItemCompetitionPrizeOpusBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryAllTagBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryBannerBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryEditTagBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryMagazineBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryRankingBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTagBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTitleMagazineBinding;
import com.valratec.www.valratec.databinding.ItemDiscoveryTourBinding;
import com.valratec.www.valratec.databinding.ItemFansFavorite2Binding;
import com.valratec.www.valratec.databinding.ItemFragmentSelfFavoriteBinding;
import com.valratec.www.valratec.databinding.ItemFragmentSelfTourBinding;
import com.valratec.www.valratec.databinding.ItemGameLayoutBinding;
import com.valratec.www.valratec.databinding.ItemGameVpBinding;
import com.valratec.www.valratec.databinding.ItemInterestTagBinding;
import com.valratec.www.valratec.databinding.ItemInterestUserBinding;
import com.valratec.www.valratec.databinding.ItemMagazineAllBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentMoreBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailCommentTitleBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailHeadBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailParagraphBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailRecommendBinding;
import com.valratec.www.valratec.databinding.ItemMagazineDetailRecommendItemBinding;
import com.valratec.www.valratec.databinding.ItemMagazineTagDetailsBinding;
import com.valratec.www.valratec.databinding.ItemMagazineTagListBinding;
import com.valratec.www.valratec.databinding.ItemMagazineTagUserBinding;
import com.valratec.www.valratec.databinding.ItemMagazineUserBinding;
import com.valratec.www.valratec.databinding.ItemMessageHeadBinding;
import com.valratec.www.valratec.databinding.ItemMessagePrivateBinding;
import com.valratec.www.valratec.databinding.ItemMomentAdBinding;
import com.valratec.www.valratec.databinding.ItemMomentAdItemBinding;
import com.valratec.www.valratec.databinding.ItemMomentMagazineBinding;
import com.valratec.www.valratec.databinding.ItemMomentOpusBinding;
import com.valratec.www.valratec.databinding.ItemMomentPhotographerBinding;
import com.valratec.www.valratec.databinding.ItemMomentPictureBinding;
import com.valratec.www.valratec.databinding.ItemMomentTourBinding;
import com.valratec.www.valratec.databinding.ItemMomentTourItemBinding;
import com.valratec.www.valratec.databinding.ItemOpusBinding;
import com.valratec.www.valratec.databinding.ItemOpusDetailPraiseBinding;
import com.valratec.www.valratec.databinding.ItemOpusLayoutBinding;
import com.valratec.www.valratec.databinding.ItemOpusTagBinding;
import com.valratec.www.valratec.databinding.ItemOpusVpBinding;
import com.valratec.www.valratec.databinding.ItemParashLayoutBinding;
import com.valratec.www.valratec.databinding.ItemParashVpBinding;
import com.valratec.www.valratec.databinding.ItemPhotographerBinding;
import com.valratec.www.valratec.databinding.ItemPhotographerOpusBinding;
import com.valratec.www.valratec.databinding.ItemPicture3Binding;
import com.valratec.www.valratec.databinding.ItemPraiseListBinding;
import com.valratec.www.valratec.databinding.ItemPublishHeadTagBinding;
import com.valratec.www.valratec.databinding.ItemPublishOpusBinding;
import com.valratec.www.valratec.databinding.ItemPublishTagBinding;
import com.valratec.www.valratec.databinding.ItemReleaseBottomBinding;
import com.valratec.www.valratec.databinding.ItemReleaseNormalBinding;
import com.valratec.www.valratec.databinding.ItemTextBinding;
import com.valratec.www.valratec.databinding.ItemTourBinding;
import com.valratec.www.valratec.databinding.ItemTourLayoutBinding;
import com.valratec.www.valratec.databinding.ItemTourRecommendBinding;
import com.valratec.www.valratec.databinding.ItemTourTitleTagBinding;
import com.valratec.www.valratec.databinding.ItemTourUserBinding;
import com.valratec.www.valratec.databinding.ItemTourVpBinding;
import com.valratec.www.valratec.databinding.ItemUserLayoutBinding;
import com.valratec.www.valratec.databinding.ItemUserNameBinding;
import com.valratec.www.valratec.databinding.ItemViewStubBinding;
import com.valratec.www.valratec.databinding.LayoutHeadPictureBinding;
import com.valratec.www.valratec.databinding.ListItemDynamicBinding;
import com.valratec.www.valratec.databinding.ListItemSystemBinding;
import com.valratec.www.valratec.databinding.NoSystemLayoutBinding;
import com.valratec.www.valratec.databinding.RankingFragmentLayoutBinding;
import com.valratec.www.valratec.databinding.RankingHeadBinding;
import com.valratec.www.valratec.databinding.RankingItemBinding;
import com.valratec.www.valratec.databinding.ViewDefaultInputTagBinding;
import com.valratec.www.valratec.databinding.ViewDefaultTagBinding;

import org.wb.frame.databinding.ActivityWebBinding;
import org.wb.frame.databinding.EmptyViewBinding;
import org.wb.frame.databinding.LoadViewBinding;
import org.wb.frame.databinding.LoadingViewBinding;

/**
 * Package-private class with no instance fields, so every result depends only on the arguments and
 * on compile-time constants, and any instance gives the same answers. Code outside the
 * android.databinding package cannot reach it directly. getLayoutId and getDataBinder cover the
 * same list of layouts, one keyed by tag text and one by id, while convertBrIdToString reads only
 * the InnerBrLookup table. The layouts come from the app's own R class, from the org.wb.frame R
 * class, and in one case from a binding class in a separate adapter library.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer is a compile-time constant, so any code in this
   * package that reads TARGET_MIN_SDK has the value 21 copied into it when that code is compiled.
   * Changing the number here does not reach such readers until they are recompiled as well.
   */
  final static int TARGET_MIN_SDK = 21;
  /**
   * Empty constructor; there is nothing to initialise, so separate instances behave identically
   * and can be created or shared freely.
   */
  public DataBinderMapper() {
  }
  /**
   * Builds the binding for a root view by matching layoutId against every known layout id and
   * delegating to that layout's static bind(view, bindingComponent). Both arguments are passed
   * through unchanged, so a null bindingComponent reaches bind as null. Nothing here checks that
   * the view was really inflated from layoutId; keeping that pairing right is up to the caller.
   * For an id with no case, including the 0 that getLayoutId returns on failure, control leaves
   * the switch and the method returns null, so callers must check for null before using the
   * result.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java requires case labels to be compile-time constants, so every R.layout field named below,
    // including those from org.wb.frame.R, must be a constant final int when this class compiles.
    // Java also rejects duplicate labels, so no two listed layouts can share an id. Because of
    // that, the order of the cases, which is alphabetical by layout name, never changes which case
    // matches.
    switch(layoutId) {
                // Every case returns at once, so no case falls through into the next. The binding
                // class name is the layout name with each underscore removed and the letter after
                // it capitalised, plus "Binding": activity_about_us becomes
                // ActivityAboutUsBinding. Adding a layout means adding a case here and a tag case
                // in getLayoutId. Without the second, the tag never resolves to this id; without
                // the first, the id resolves but yields null.
                case com.valratec.www.valratec.R.layout.activity_about_us:
                    return ActivityAboutUsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_account_security:
                    return ActivityAccountSecurityBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_big_picture:
                    return ActivityBigPictureBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_bind_wallet:
                    return ActivityBindWalletBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_check_image_quality:
                    return ActivityCheckImageQualityBinding.bind(view, bindingComponent);
                // activity_competition and activity_competition_details are separate ids with
                // separate binding classes. A shared name prefix does not matter, because switch
                // labels compare whole int values.
                case com.valratec.www.valratec.R.layout.activity_competition:
                    return ActivityCompetitionBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_competition_details:
                    return ActivityCompetitionDetailsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_conversation:
                    return ActivityConversationBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_dynamic_message:
                    return ActivityDynamicMessageBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_exchange_success:
                    return ActivityExchangeSuccessBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_fragment_include:
                    return ActivityFragmentIncludeBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_guide:
                    return ActivityGuideBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_interest:
                    return ActivityInterestBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_leaved:
                    return ActivityLeavedBinding.bind(view, bindingComponent);
                // activity_loggingv4 and activity_loginv3 are different layouts with their own
                // ids. Only the letter after an underscore is capitalised, so the digit suffix
                // keeps its lowercase v: ActivityLoggingv4Binding and ActivityLoginv3Binding.
                case com.valratec.www.valratec.R.layout.activity_loggingv4:
                    return ActivityLoggingv4Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_loginv3:
                    return ActivityLoginv3Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_magazine:
                    return ActivityMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_magazine_comment:
                    return ActivityMagazineCommentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_magazine_details:
                    return ActivityMagazineDetailsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_main:
                    return ActivityMainBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_music:
                    return ActivityMusicBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_opus:
                    return ActivityOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_opus_detail:
                    return ActivityOpusDetailBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_photographer:
                    return ActivityPhotographerBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_plcc_exchange:
                    return ActivityPlccExchangeBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_praise_list:
                    return ActivityPraiseListBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_private_message:
                    return ActivityPrivateMessageBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_publish_opus:
                    return ActivityPublishOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_ranking_some:
                    return ActivityRankingSomeBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_register_new:
                    return ActivityRegisterNewBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_releas_shadow:
                    return ActivityReleasShadowBinding.bind(view, bindingComponent);
                // activity_reset_account comes before activity_reset_account2 only because a
                // shorter name sorts first. Each is a distinct constant that matches just its own
                // case, so swapping the two entries would change nothing.
                case com.valratec.www.valratec.R.layout.activity_reset_account:
                    return ActivityResetAccountBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_reset_account2:
                    return ActivityResetAccount2Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_search:
                    return ActivitySearchBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_search_user:
                    return ActivitySearchUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_self_focus_fans:
                    return ActivitySelfFocusFansBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_self_info:
                    return ActivitySelfInfoBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_serchresult:
                    return ActivitySerchresultBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_set_content:
                    return ActivitySetContentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_set_text:
                    return ActivitySetTextBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_setting:
                    return ActivitySettingBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_settings_blacklist:
                    return ActivitySettingsBlacklistBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_settings_message_toggle:
                    return ActivitySettingsMessageToggleBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_share_person:
                    return ActivitySharePersonBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_splash:
                    return ActivitySplashBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_subscription:
                    return ActivitySubscriptionBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_system_message:
                    return ActivitySystemMessageBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_task:
                    return ActivityTaskBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour:
                    return ActivityTourBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour_create_order:
                    return ActivityTourCreateOrderBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour_details:
                    return ActivityTourDetailsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour_order_details:
                    return ActivityTourOrderDetailsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour_pay_order:
                    return ActivityTourPayOrderBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_tour_pay_result:
                    return ActivityTourPayResultBinding.bind(view, bindingComponent);
                // This id is read from org.wb.frame.R, while its neighbours come from the app's R
                // class. Matching is still done by int value alone, and the compiler's rule
                // against duplicate labels ensures this id is not also used by any app layout
                // listed here. ActivityWebBinding is imported from org.wb.frame.databinding,
                // matching the R class its id comes from.
                case org.wb.frame.R.layout.activity_web:
                    return ActivityWebBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.activity_wxpay_entry:
                    return ActivityWxpayEntryBinding.bind(view, bindingComponent);
                // Here the binding class comes from the cn.bingoogolapple.baseadapter.databinding
                // package, but the id is read from the app's R class rather than a library R. The
                // app's R must therefore define bga_baseadapter_item_databinding_dummy as a
                // constant for this case to compile.
                case com.valratec.www.valratec.R.layout.bga_baseadapter_item_databinding_dummy:
                    return BgaBaseadapterItemDatabindingDummyBinding.bind(view, bindingComponent);
                // A trailing digit stays attached to the word before it, so detail_opus2 becomes
                // DetailOpus2Binding. item_fans_favorite2 and item_picture3 follow the same rule.
                case com.valratec.www.valratec.R.layout.detail_opus2:
                    return DetailOpus2Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.edit_publish_opus_info:
                    return EditPublishOpusInfoBinding.bind(view, bindingComponent);
                // empty_cang, empty_magazine, empty_moment and empty_opus are four app layouts,
                // each bound by its own class. The org.wb.frame empty_view below is a fifth,
                // separate layout. Passing one of these ids with another's view still calls that
                // id's bind; no cross-check is done here.
                case com.valratec.www.valratec.R.layout.empty_cang:
                    return EmptyCangBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.empty_magazine:
                    return EmptyMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.empty_moment:
                    return EmptyMomentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.empty_opus:
                    return EmptyOpusBinding.bind(view, bindingComponent);
                // Second of the four org.wb.frame layouts in this switch, with activity_web before
                // it and load_view and loading_view after. Its binding class comes from
                // org.wb.frame.databinding, like the id, unlike the app layouts around it.
                case org.wb.frame.R.layout.empty_view:
                    return EmptyViewBinding.bind(view, bindingComponent);
                // Fragment layouts are handled exactly like activity layouts. The method sees only
                // an int and a View, so nothing here depends on whether the view belongs to an
                // activity, a fragment or a list row.
                case com.valratec.www.valratec.R.layout.fragment_auth:
                    return FragmentAuthBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_auth_pwd:
                    return FragmentAuthPwdBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_discovery:
                    return FragmentDiscoveryBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_discovery_head:
                    return FragmentDiscoveryHeadBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_focus_fans:
                    return FragmentFocusFansBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_home:
                    return FragmentHomeBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_magazine:
                    return FragmentMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_message:
                    return FragmentMessageBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_moments:
                    return FragmentMomentsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_opus:
                    return FragmentOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_self_favorite_list:
                    return FragmentSelfFavoriteListBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_tour_user:
                    return FragmentTourUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_user:
                    return FragmentUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.fragment_user_opus:
                    return FragmentUserOpusBinding.bind(view, bindingComponent);
                // Item layouts follow the same one-id, one-class rule. item_competition,
                // item_competition_head and item_competition_head_reward_item, for example, each
                // return a different binding type, so a caller that casts the result must use the
                // class for the exact id it passed.
                case com.valratec.www.valratec.R.layout.item_big_comment:
                    return ItemBigCommentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_big_picture:
                    return ItemBigPictureBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_black_list:
                    return ItemBlackListBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_bq:
                    return ItemBqBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_comment:
                    return ItemCommentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition:
                    return ItemCompetitionBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition_head:
                    return ItemCompetitionHeadBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition_head_reward_item:
                    return ItemCompetitionHeadRewardItemBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition_opus:
                    return ItemCompetitionOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition_prize:
                    return ItemCompetitionPrizeBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_competition_prize_opus:
                    return ItemCompetitionPrizeOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_all_tag:
                    return ItemDiscoveryAllTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_banner:
                    return ItemDiscoveryBannerBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_edit_tag:
                    return ItemDiscoveryEditTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_magazine:
                    return ItemDiscoveryMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_ranking:
                    return ItemDiscoveryRankingBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_tag:
                    return ItemDiscoveryTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_title_magazine:
                    return ItemDiscoveryTitleMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_discovery_tour:
                    return ItemDiscoveryTourBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_fans_favorite2:
                    return ItemFansFavorite2Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_fragment_self_favorite:
                    return ItemFragmentSelfFavoriteBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_fragment_self_tour:
                    return ItemFragmentSelfTourBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_game_layout:
                    return ItemGameLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_game_vp:
                    return ItemGameVpBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_interest_tag:
                    return ItemInterestTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_interest_user:
                    return ItemInterestUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_all:
                    return ItemMagazineAllBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_comment:
                    return ItemMagazineDetailCommentBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_comment_more:
                    return ItemMagazineDetailCommentMoreBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_comment_title:
                    return ItemMagazineDetailCommentTitleBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_head:
                    return ItemMagazineDetailHeadBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_paragraph:
                    return ItemMagazineDetailParagraphBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_recommend:
                    return ItemMagazineDetailRecommendBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_detail_recommend_item:
                    return ItemMagazineDetailRecommendItemBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_tag_details:
                    return ItemMagazineTagDetailsBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_tag_list:
                    return ItemMagazineTagListBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_tag_user:
                    return ItemMagazineTagUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_magazine_user:
                    return ItemMagazineUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_message_head:
                    return ItemMessageHeadBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_message_private:
                    return ItemMessagePrivateBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_ad:
                    return ItemMomentAdBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_ad_item:
                    return ItemMomentAdItemBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_magazine:
                    return ItemMomentMagazineBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_opus:
                    return ItemMomentOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_photographer:
                    return ItemMomentPhotographerBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_picture:
                    return ItemMomentPictureBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_tour:
                    return ItemMomentTourBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_moment_tour_item:
                    return ItemMomentTourItemBinding.bind(view, bindingComponent);
                // item_opus, item_opus_detail_praise, item_opus_layout, item_opus_tag and
                // item_opus_vp are five distinct ids. The whole int is compared, so the shorter
                // name is never matched by part of a longer one.
                case com.valratec.www.valratec.R.layout.item_opus:
                    return ItemOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_opus_detail_praise:
                    return ItemOpusDetailPraiseBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_opus_layout:
                    return ItemOpusLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_opus_tag:
                    return ItemOpusTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_opus_vp:
                    return ItemOpusVpBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_parash_layout:
                    return ItemParashLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_parash_vp:
                    return ItemParashVpBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_photographer:
                    return ItemPhotographerBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_photographer_opus:
                    return ItemPhotographerOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_picture3:
                    return ItemPicture3Binding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_praise_list:
                    return ItemPraiseListBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_publish_head_tag:
                    return ItemPublishHeadTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_publish_opus:
                    return ItemPublishOpusBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_publish_tag:
                    return ItemPublishTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_release_bottom:
                    return ItemReleaseBottomBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_release_normal:
                    return ItemReleaseNormalBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_text:
                    return ItemTextBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour:
                    return ItemTourBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour_layout:
                    return ItemTourLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour_recommend:
                    return ItemTourRecommendBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour_title_tag:
                    return ItemTourTitleTagBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour_user:
                    return ItemTourUserBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_tour_vp:
                    return ItemTourVpBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_user_layout:
                    return ItemUserLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_user_name:
                    return ItemUserNameBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.item_view_stub:
                    return ItemViewStubBinding.bind(view, bindingComponent);
                // Prefixes such as layout_, list_item_, ranking_ and view_ are just part of the
                // name and get no special handling. The class name is built from the whole name,
                // so list_item_dynamic becomes ListItemDynamicBinding.
                case com.valratec.www.valratec.R.layout.layout_head_picture:
                    return LayoutHeadPictureBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.list_item_dynamic:
                    return ListItemDynamicBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.list_item_system:
                    return ListItemSystemBinding.bind(view, bindingComponent);
                // load_view and loading_view are both org.wb.frame layouts with different ids and
                // different binding classes, LoadViewBinding and LoadingViewBinding. A caller
                // holding one id gets only that class.
                case org.wb.frame.R.layout.load_view:
                    return LoadViewBinding.bind(view, bindingComponent);
                case org.wb.frame.R.layout.loading_view:
                    return LoadingViewBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.no_system_layout:
                    return NoSystemLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.ranking_fragment_layout:
                    return RankingFragmentLayoutBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.ranking_head:
                    return RankingHeadBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.ranking_item:
                    return RankingItemBinding.bind(view, bindingComponent);
                case com.valratec.www.valratec.R.layout.view_default_input_tag:
                    return ViewDefaultInputTagBinding.bind(view, bindingComponent);
                // Last listed layout. The switch has no default branch, so an id matching none of
                // the cases leaves the switch and reaches the return below.
                case com.valratec.www.valratec.R.layout.view_default_tag:
                    return ViewDefaultTagBinding.bind(view, bindingComponent);
        }
        // Reached for any layoutId without a case, such as 0 from a failed getLayoutId or the id
        // of a layout that has no binding class here. The caller gets null rather than an
        // exception.
        return null;
    }
  /**
   * Overload that takes an array of root views instead of one. Its body ignores all three
   * arguments and returns null for every input, so any binding this mapper produces comes from the
   * single-View method above.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Turns a tag string into a layout id in two steps. String.hashCode picks at most one candidate
   * case, then equals confirms that the tag matches that case's full text. A match returns the
   * R.layout id. A null tag, an unlisted tag, or a tag whose hash matches a case but whose text
   * differs all return 0. Every id this method returns has a case in getDataBinder, so its result
   * can be passed straight on: a real id yields a binding and 0 yields null.
   */
  int getLayoutId(String tag) {
    // This check must come before hashCode, which would throw NullPointerException on a null
    // reference. A null tag is treated like any unknown tag and gets 0.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java standard: s[0]*31^(n-1) + s[1]*31^(n-2) + ... + s[n-1]
    // in 32-bit int arithmetic. The value is the same on every device and run, which is why it can
    // be used as a constant case label. Different strings can share a hash: "Aa" gives 65*31+97 =
    // 2112 and "BB" gives 66*31+66 = 2112. That is why each case still checks the text with
    // equals.
    final int code = tag.hashCode();
    // Switching on the hash skips straight to at most one case instead of comparing the tag with
    // all 163 strings. Java rejects duplicate case labels, so the listed tags have pairwise
    // distinct hashes; each label stands for exactly one known tag. The equals check inside a case
    // only needs to reject unlisted strings that happen to share that hash.
    switch(code) {
      // Each case has the same three parts: a label that must equal the hashCode of the string
      // tested inside it, an equals test on that exact string, and a break when the test fails. If
      // a label and its string ever disagree, that tag can never be reached and silently resolves
      // to 0. Renaming a layout therefore means changing both the string and the label together.
      case 1018757388: {
        // Guards against hash collisions. A string that is not a known tag but has this case's
        // hash gets here and must not be mistaken for activity_about_us, so only an exact,
        // case-sensitive match returns the id.
        if(tag.equals("layout/activity_about_us_0")) {
          return com.valratec.www.valratec.R.layout.activity_about_us;
        }
        // A failed equals only means a different string shares this hash. No other case can match
        // it, because labels are distinct, so the break leaves the switch and the method falls
        // through to return 0.
        break;
      }
      case 1774429710: {
        if(tag.equals("layout/activity_account_security_0")) {
          return com.valratec.www.valratec.R.layout.activity_account_security;
        }
        break;
      }
      // Negative labels like this one are normal hashCode results. The weighted sum wraps around
      // in 32-bit arithmetic, so longer tags often land below zero, and the sign means nothing
      // about the layout.
      case -459386875: {
        if(tag.equals("layout/activity_big_picture_0")) {
          return com.valratec.www.valratec.R.layout.activity_big_picture;
        }
        break;
      }
      case 438025857: {
        if(tag.equals("layout/activity_bind_wallet_0")) {
          return com.valratec.www.valratec.R.layout.activity_bind_wallet;
        }
        break;
      }
      case -946899926: {
        if(tag.equals("layout/activity_check_image_quality_0")) {
          return com.valratec.www.valratec.R.layout.activity_check_image_quality;
        }
        break;
      }
      case 201269509: {
        if(tag.equals("layout/activity_competition_0")) {
          return com.valratec.www.valratec.R.layout.activity_competition;
        }
        break;
      }
      case 305459528: {
        if(tag.equals("layout/activity_competition_details_0")) {
          return com.valratec.www.valratec.R.layout.activity_competition_details;
        }
        break;
      }
      case 76596927: {
        if(tag.equals("layout/activity_conversation_0")) {
          return com.valratec.www.valratec.R.layout.activity_conversation;
        }
        break;
      }
      case 199410381: {
        if(tag.equals("layout/activity_dynamic_message_0")) {
          return com.valratec.www.valratec.R.layout.activity_dynamic_message;
        }
        break;
      }
      case -1697503837: {
        if(tag.equals("layout/activity_exchange_success_0")) {
          return com.valratec.www.valratec.R.layout.activity_exchange_success;
        }
        break;
      }
      case -271096587: {
        if(tag.equals("layout/activity_fragment_include_0")) {
          return com.valratec.www.valratec.R.layout.activity_fragment_include;
        }
        break;
      }
      case -206318910: {
        if(tag.equals("layout/activity_guide_0")) {
          return com.valratec.www.valratec.R.layout.activity_guide;
        }
        break;
      }
      case -2010783450: {
        if(tag.equals("layout/activity_interest_0")) {
          return com.valratec.www.valratec.R.layout.activity_interest;
        }
        break;
      }
      case 790604937: {
        if(tag.equals("layout/activity_leaved_0")) {
          return com.valratec.www.valratec.R.layout.activity_leaved;
        }
        break;
      }
      case -1435418845: {
        if(tag.equals("layout/activity_loggingv4_0")) {
          return com.valratec.www.valratec.R.layout.activity_loggingv4;
        }
        break;
      }
      case -346133588: {
        if(tag.equals("layout/activity_loginv3_0")) {
          return com.valratec.www.valratec.R.layout.activity_loginv3;
        }
        break;
      }
      case -978947312: {
        if(tag.equals("layout/activity_magazine_0")) {
          return com.valratec.www.valratec.R.layout.activity_magazine;
        }
        break;
      }
      case -1680248528: {
        if(tag.equals("layout/activity_magazine_comment_0")) {
          return com.valratec.www.valratec.R.layout.activity_magazine_comment;
        }
        break;
      }
      case 2136672339: {
        if(tag.equals("layout/activity_magazine_details_0")) {
          return com.valratec.www.valratec.R.layout.activity_magazine_details;
        }
        break;
      }
      // Matching is exact. "layout/Activity_main_0" with a capital A, "layout/activity_main_0"
      // with a trailing space, or "layout/activity_main_1" with another index either hash to a
      // different value or fail equals, and each returns 0.
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.valratec.www.valratec.R.layout.activity_main;
        }
        break;
      }
      case 833118123: {
        if(tag.equals("layout/activity_music_0")) {
          return com.valratec.www.valratec.R.layout.activity_music;
        }
        break;
      }
      case 495226491: {
        if(tag.equals("layout/activity_opus_0")) {
          return com.valratec.www.valratec.R.layout.activity_opus;
        }
        break;
      }
      case -98751721: {
        if(tag.equals("layout/activity_opus_detail_0")) {
          return com.valratec.www.valratec.R.layout.activity_opus_detail;
        }
        break;
      }
      case -1840408379: {
        if(tag.equals("layout/activity_photographer_0")) {
          return com.valratec.www.valratec.R.layout.activity_photographer;
        }
        break;
      }
      case -306091028: {
        if(tag.equals("layout/activity_plcc_exchange_0")) {
          return com.valratec.www.valratec.R.layout.activity_plcc_exchange;
        }
        break;
      }
      case 2112499783: {
        if(tag.equals("layout/activity_praise_list_0")) {
          return com.valratec.www.valratec.R.layout.activity_praise_list;
        }
        break;
      }
      case -1089748207: {
        if(tag.equals("layout/activity_private_message_0")) {
          return com.valratec.www.valratec.R.layout.activity_private_message;
        }
        break;
      }
      case 1668379819: {
        if(tag.equals("layout/activity_publish_opus_0")) {
          return com.valratec.www.valratec.R.layout.activity_publish_opus;
        }
        break;
      }
      case 99200793: {
        if(tag.equals("layout/activity_ranking_some_0")) {
          return com.valratec.www.valratec.R.layout.activity_ranking_some;
        }
        break;
      }
      case 1609272320: {
        if(tag.equals("layout/activity_register_new_0")) {
          return com.valratec.www.valratec.R.layout.activity_register_new;
        }
        break;
      }
      case 1863240167: {
        if(tag.equals("layout/activity_releas_shadow_0")) {
          return com.valratec.www.valratec.R.layout.activity_releas_shadow;
        }
        break;
      }
      case -1498794557: {
        if(tag.equals("layout/activity_reset_account_0")) {
          return com.valratec.www.valratec.R.layout.activity_reset_account;
        }
        break;
      }
      // This tag differs from activity_reset_account's only by the "2" before "_0". Their hashes
      // differ, and even if they clashed, equals would still send each tag to its own id.
      case 781967249: {
        if(tag.equals("layout/activity_reset_account2_0")) {
          return com.valratec.www.valratec.R.layout.activity_reset_account2;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return com.valratec.www.valratec.R.layout.activity_search;
        }
        break;
      }
      case 2135003784: {
        if(tag.equals("layout/activity_search_user_0")) {
          return com.valratec.www.valratec.R.layout.activity_search_user;
        }
        break;
      }
      case -1644555360: {
        if(tag.equals("layout/activity_self_focus_fans_0")) {
          return com.valratec.www.valratec.R.layout.activity_self_focus_fans;
        }
        break;
      }
      case -1776392761: {
        if(tag.equals("layout/activity_self_info_0")) {
          return com.valratec.www.valratec.R.layout.activity_self_info;
        }
        break;
      }
      case 1080087464: {
        if(tag.equals("layout/activity_serchresult_0")) {
          return com.valratec.www.valratec.R.layout.activity_serchresult;
        }
        break;
      }
      case 1492591010: {
        if(tag.equals("layout/activity_set_content_0")) {
          return com.valratec.www.valratec.R.layout.activity_set_content;
        }
        break;
      }
      case -1566377754: {
        if(tag.equals("layout/activity_set_text_0")) {
          return com.valratec.www.valratec.R.layout.activity_set_text;
        }
        break;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return com.valratec.www.valratec.R.layout.activity_setting;
        }
        break;
      }
      case 303459965: {
        if(tag.equals("layout/activity_settings_blacklist_0")) {
          return com.valratec.www.valratec.R.layout.activity_settings_blacklist;
        }
        break;
      }
      case 1917795246: {
        if(tag.equals("layout/activity_settings_message_toggle_0")) {
          return com.valratec.www.valratec.R.layout.activity_settings_message_toggle;
        }
        break;
      }
      case 2101634417: {
        if(tag.equals("layout/activity_share_person_0")) {
          return com.valratec.www.valratec.R.layout.activity_share_person;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return com.valratec.www.valratec.R.layout.activity_splash;
        }
        break;
      }
      case -1063484199: {
        if(tag.equals("layout/activity_subscription_0")) {
          return com.valratec.www.valratec.R.layout.activity_subscription;
        }
        break;
      }
      case 1097281651: {
        if(tag.equals("layout/activity_system_message_0")) {
          return com.valratec.www.valratec.R.layout.activity_system_message;
        }
        break;
      }
      case 624452161: {
        if(tag.equals("layout/activity_task_0")) {
          return com.valratec.www.valratec.R.layout.activity_task;
        }
        break;
      }
      case 637447764: {
        if(tag.equals("layout/activity_tour_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour;
        }
        break;
      }
      case 12316568: {
        if(tag.equals("layout/activity_tour_create_order_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour_create_order;
        }
        break;
      }
      case 796245911: {
        if(tag.equals("layout/activity_tour_details_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour_details;
        }
        break;
      }
      case -717566746: {
        if(tag.equals("layout/activity_tour_order_details_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour_order_details;
        }
        break;
      }
      case -1359120372: {
        if(tag.equals("layout/activity_tour_pay_order_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour_pay_order;
        }
        break;
      }
      case -753151583: {
        if(tag.equals("layout/activity_tour_pay_result_0")) {
          return com.valratec.www.valratec.R.layout.activity_tour_pay_result;
        }
        break;
      }
      // The tag text gives no package, yet this case returns the id from org.wb.frame.R. The table
      // alone decides which R class a tag resolves to, so moving a layout between modules means
      // updating the returned constant here and the matching case in getDataBinder.
      case -1639551398: {
        if(tag.equals("layout/activity_web_0")) {
          return org.wb.frame.R.layout.activity_web;
        }
        break;
      }
      case -1803456288: {
        if(tag.equals("layout/activity_wxpay_entry_0")) {
          return com.valratec.www.valratec.R.layout.activity_wxpay_entry;
        }
        break;
      }
      // The returned id is the app's R constant, matching the case in getDataBinder that binds it
      // with the adapter library's BgaBaseadapterItemDatabindingDummyBinding.
      case -2069377230: {
        if(tag.equals("layout/bga_baseadapter_item_databinding_dummy_0")) {
          return com.valratec.www.valratec.R.layout.bga_baseadapter_item_databinding_dummy;
        }
        break;
      }
      case 1430761051: {
        if(tag.equals("layout/detail_opus2_0")) {
          return com.valratec.www.valratec.R.layout.detail_opus2;
        }
        break;
      }
      case -1228769473: {
        if(tag.equals("layout/edit_publish_opus_info_0")) {
          return com.valratec.www.valratec.R.layout.edit_publish_opus_info;
        }
        break;
      }
      case 1215872639: {
        if(tag.equals("layout/empty_cang_0")) {
          return com.valratec.www.valratec.R.layout.empty_cang;
        }
        break;
      }
      case 1889652924: {
        if(tag.equals("layout/empty_magazine_0")) {
          return com.valratec.www.valratec.R.layout.empty_magazine;
        }
        break;
      }
      case -19075608: {
        if(tag.equals("layout/empty_moment_0")) {
          return com.valratec.www.valratec.R.layout.empty_moment;
        }
        break;
      }
      case 1573495335: {
        if(tag.equals("layout/empty_opus_0")) {
          return com.valratec.www.valratec.R.layout.empty_opus;
        }
        break;
      }
      case 1766961933: {
        if(tag.equals("layout/empty_view_0")) {
          return org.wb.frame.R.layout.empty_view;
        }
        break;
      }
      case -1310645437: {
        if(tag.equals("layout/fragment_auth_0")) {
          return com.valratec.www.valratec.R.layout.fragment_auth;
        }
        break;
      }
      case -838515391: {
        if(tag.equals("layout/fragment_auth_pwd_0")) {
          return com.valratec.www.valratec.R.layout.fragment_auth_pwd;
        }
        break;
      }
      case -102775881: {
        if(tag.equals("layout/fragment_discovery_0")) {
          return com.valratec.www.valratec.R.layout.fragment_discovery;
        }
        break;
      }
      case -1206568342: {
        if(tag.equals("layout/fragment_discovery_head_0")) {
          return com.valratec.www.valratec.R.layout.fragment_discovery_head;
        }
        break;
      }
      case -693705438: {
        if(tag.equals("layout/fragment_focus_fans_0")) {
          return com.valratec.www.valratec.R.layout.fragment_focus_fans;
        }
        break;
      }
      case -1115993926: {
        if(tag.equals("layout/fragment_home_0")) {
          return com.valratec.www.valratec.R.layout.fragment_home;
        }
        break;
      }
      case 554639663: {
        if(tag.equals("layout/fragment_magazine_0")) {
          return com.valratec.www.valratec.R.layout.fragment_magazine;
        }
        break;
      }
      case 1505665486: {
        if(tag.equals("layout/fragment_message_0")) {
          return com.valratec.www.valratec.R.layout.fragment_message;
        }
        break;
      }
      case 335443258: {
        if(tag.equals("layout/fragment_moments_0")) {
          return com.valratec.www.valratec.R.layout.fragment_moments;
        }
        break;
      }
      case -914414566: {
        if(tag.equals("layout/fragment_opus_0")) {
          return com.valratec.www.valratec.R.layout.fragment_opus;
        }
        break;
      }
      case 1530095689: {
        if(tag.equals("layout/fragment_self_favorite_list_0")) {
          return com.valratec.www.valratec.R.layout.fragment_self_favorite_list;
        }
        break;
      }
      case -247148839: {
        if(tag.equals("layout/fragment_tour_user_0")) {
          return com.valratec.www.valratec.R.layout.fragment_tour_user;
        }
        break;
      }
      case -740346714: {
        if(tag.equals("layout/fragment_user_0")) {
          return com.valratec.www.valratec.R.layout.fragment_user;
        }
        break;
      }
      case 145245562: {
        if(tag.equals("layout/fragment_user_opus_0")) {
          return com.valratec.www.valratec.R.layout.fragment_user_opus;
        }
        break;
      }
      case 187517098: {
        if(tag.equals("layout/item_big_comment_0")) {
          return com.valratec.www.valratec.R.layout.item_big_comment;
        }
        break;
      }
      case 523668361: {
        if(tag.equals("layout/item_big_picture_0")) {
          return com.valratec.www.valratec.R.layout.item_big_picture;
        }
        break;
      }
      case 2129713942: {
        if(tag.equals("layout/item_black_list_0")) {
          return com.valratec.www.valratec.R.layout.item_black_list;
        }
        break;
      }
      // Short tags get no shortcut. Like every other case, the full tag is hashed and then
      // compared character by character with equals.
      case -1208564409: {
        if(tag.equals("layout/item_bq_0")) {
          return com.valratec.www.valratec.R.layout.item_bq;
        }
        break;
      }
      case -1936169559: {
        if(tag.equals("layout/item_comment_0")) {
          return com.valratec.www.valratec.R.layout.item_comment;
        }
        break;
      }
      case 1184324745: {
        if(tag.equals("layout/item_competition_0")) {
          return com.valratec.www.valratec.R.layout.item_competition;
        }
        break;
      }
      case -1934207784: {
        if(tag.equals("layout/item_competition_head_0")) {
          return com.valratec.www.valratec.R.layout.item_competition_head;
        }
        break;
      }
      // Among the longest tags in the table. Length does not change the lookup: the hash still
      // selects one case and a single equals confirms it.
      case -1425755716: {
        if(tag.equals("layout/item_competition_head_reward_item_0")) {
          return com.valratec.www.valratec.R.layout.item_competition_head_reward_item;
        }
        break;
      }
      case -1723034761: {
        if(tag.equals("layout/item_competition_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_competition_opus;
        }
        break;
      }
      case -940574500: {
        if(tag.equals("layout/item_competition_prize_0")) {
          return com.valratec.www.valratec.R.layout.item_competition_prize;
        }
        break;
      }
      case -258493692: {
        if(tag.equals("layout/item_competition_prize_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_competition_prize_opus;
        }
        break;
      }
      case -1143685897: {
        if(tag.equals("layout/item_discovery_all_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_all_tag;
        }
        break;
      }
      case 603991635: {
        if(tag.equals("layout/item_discovery_banner_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_banner;
        }
        break;
      }
      case -365435060: {
        if(tag.equals("layout/item_discovery_edit_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_edit_tag;
        }
        break;
      }
      case 1079712571: {
        if(tag.equals("layout/item_discovery_magazine_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_magazine;
        }
        break;
      }
      case -1687899471: {
        if(tag.equals("layout/item_discovery_ranking_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_ranking;
        }
        break;
      }
      case 201462293: {
        if(tag.equals("layout/item_discovery_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_tag;
        }
        break;
      }
      case -124791038: {
        if(tag.equals("layout/item_discovery_title_magazine_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_title_magazine;
        }
        break;
      }
      case 1963729919: {
        if(tag.equals("layout/item_discovery_tour_0")) {
          return com.valratec.www.valratec.R.layout.item_discovery_tour;
        }
        break;
      }
      // Digits in the name are ordinary characters in the tag and the hash. The tag is the R field
      // name item_fans_favorite2 between "layout/" and "_0", as for every entry here.
      case 1786384591: {
        if(tag.equals("layout/item_fans_favorite2_0")) {
          return com.valratec.www.valratec.R.layout.item_fans_favorite2;
        }
        break;
      }
      case 1437364408: {
        if(tag.equals("layout/item_fragment_self_favorite_0")) {
          return com.valratec.www.valratec.R.layout.item_fragment_self_favorite;
        }
        break;
      }
      case -1996242956: {
        if(tag.equals("layout/item_fragment_self_tour_0")) {
          return com.valratec.www.valratec.R.layout.item_fragment_self_tour;
        }
        break;
      }
      case -1093776159: {
        if(tag.equals("layout/item_game_layout_0")) {
          return com.valratec.www.valratec.R.layout.item_game_layout;
        }
        break;
      }
      case 560066417: {
        if(tag.equals("layout/item_game_vp_0")) {
          return com.valratec.www.valratec.R.layout.item_game_vp;
        }
        break;
      }
      case 1858074557: {
        if(tag.equals("layout/item_interest_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_interest_tag;
        }
        break;
      }
      case 1810949130: {
        if(tag.equals("layout/item_interest_user_0")) {
          return com.valratec.www.valratec.R.layout.item_interest_user;
        }
        break;
      }
      case -211101458: {
        if(tag.equals("layout/item_magazine_all_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_all;
        }
        break;
      }
      case -1579284858: {
        if(tag.equals("layout/item_magazine_detail_comment_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_comment;
        }
        break;
      }
      case 1762149680: {
        if(tag.equals("layout/item_magazine_detail_comment_more_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_comment_more;
        }
        break;
      }
      case 539911647: {
        if(tag.equals("layout/item_magazine_detail_comment_title_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_comment_title;
        }
        break;
      }
      case -755460837: {
        if(tag.equals("layout/item_magazine_detail_head_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_head;
        }
        break;
      }
      case 1282679893: {
        if(tag.equals("layout/item_magazine_detail_paragraph_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_paragraph;
        }
        break;
      }
      case 2059784227: {
        if(tag.equals("layout/item_magazine_detail_recommend_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_recommend;
        }
        break;
      }
      case 200031729: {
        if(tag.equals("layout/item_magazine_detail_recommend_item_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_detail_recommend_item;
        }
        break;
      }
      case -1293774102: {
        if(tag.equals("layout/item_magazine_tag_details_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_tag_details;
        }
        break;
      }
      case -214254920: {
        if(tag.equals("layout/item_magazine_tag_list_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_tag_list;
        }
        break;
      }
      case 52223653: {
        if(tag.equals("layout/item_magazine_tag_user_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_tag_user;
        }
        break;
      }
      case -1670319008: {
        if(tag.equals("layout/item_magazine_user_0")) {
          return com.valratec.www.valratec.R.layout.item_magazine_user;
        }
        break;
      }
      case -1452719856: {
        if(tag.equals("layout/item_message_head_0")) {
          return com.valratec.www.valratec.R.layout.item_message_head;
        }
        break;
      }
      case 1044568213: {
        if(tag.equals("layout/item_message_private_0")) {
          return com.valratec.www.valratec.R.layout.item_message_private;
        }
        break;
      }
      case 1059727116: {
        if(tag.equals("layout/item_moment_ad_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_ad;
        }
        break;
      }
      case -1268330328: {
        if(tag.equals("layout/item_moment_ad_item_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_ad_item;
        }
        break;
      }
      case 828691517: {
        if(tag.equals("layout/item_moment_magazine_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_magazine;
        }
        break;
      }
      case 903122472: {
        if(tag.equals("layout/item_moment_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_opus;
        }
        break;
      }
      case 1215142770: {
        if(tag.equals("layout/item_moment_photographer_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_photographer;
        }
        break;
      }
      case 1380012087: {
        if(tag.equals("layout/item_moment_picture_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_picture;
        }
        break;
      }
      case 1045343745: {
        if(tag.equals("layout/item_moment_tour_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_tour;
        }
        break;
      }
      case -684107053: {
        if(tag.equals("layout/item_moment_tour_item_0")) {
          return com.valratec.www.valratec.R.layout.item_moment_tour_item;
        }
        break;
      }
      // equals compares whole strings, so this short tag never matches "layout/item_opus_layout_0"
      // or "layout/item_opus_vp_0". Each of those has its own hash label and its own case below.
      case -1417248905: {
        if(tag.equals("layout/item_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_opus;
        }
        break;
      }
      case -717806238: {
        if(tag.equals("layout/item_opus_detail_praise_0")) {
          return com.valratec.www.valratec.R.layout.item_opus_detail_praise;
        }
        break;
      }
      case -1451690188: {
        if(tag.equals("layout/item_opus_layout_0")) {
          return com.valratec.www.valratec.R.layout.item_opus_layout;
        }
        break;
      }
      case -2136485742: {
        if(tag.equals("layout/item_opus_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_opus_tag;
        }
        break;
      }
      case -1731413180: {
        if(tag.equals("layout/item_opus_vp_0")) {
          return com.valratec.www.valratec.R.layout.item_opus_vp;
        }
        break;
      }
      case 2058266558: {
        if(tag.equals("layout/item_parash_layout_0")) {
          return com.valratec.www.valratec.R.layout.item_parash_layout;
        }
        break;
      }
      case -608943922: {
        if(tag.equals("layout/item_parash_vp_0")) {
          return com.valratec.www.valratec.R.layout.item_parash_vp;
        }
        break;
      }
      case -1430467135: {
        if(tag.equals("layout/item_photographer_0")) {
          return com.valratec.www.valratec.R.layout.item_photographer;
        }
        break;
      }
      case 930424127: {
        if(tag.equals("layout/item_photographer_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_photographer_opus;
        }
        break;
      }
      case 1938999597: {
        if(tag.equals("layout/item_picture3_0")) {
          return com.valratec.www.valratec.R.layout.item_picture3;
        }
        break;
      }
      case -1199412277: {
        if(tag.equals("layout/item_praise_list_0")) {
          return com.valratec.www.valratec.R.layout.item_praise_list;
        }
        break;
      }
      case -1569092701: {
        if(tag.equals("layout/item_publish_head_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_publish_head_tag;
        }
        break;
      }
      case 2078321063: {
        if(tag.equals("layout/item_publish_opus_0")) {
          return com.valratec.www.valratec.R.layout.item_publish_opus;
        }
        break;
      }
      case -344442764: {
        if(tag.equals("layout/item_publish_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_publish_tag;
        }
        break;
      }
      case -511632677: {
        if(tag.equals("layout/item_release_bottom_0")) {
          return com.valratec.www.valratec.R.layout.item_release_bottom;
        }
        break;
      }
      case -1136886121: {
        if(tag.equals("layout/item_release_normal_0")) {
          return com.valratec.www.valratec.R.layout.item_release_normal;
        }
        break;
      }
      case -1284171547: {
        if(tag.equals("layout/item_text_0")) {
          return com.valratec.www.valratec.R.layout.item_text;
        }
        break;
      }
      case -1275027632: {
        if(tag.equals("layout/item_tour_0")) {
          return com.valratec.www.valratec.R.layout.item_tour;
        }
        break;
      }
      case 1443692859: {
        if(tag.equals("layout/item_tour_layout_0")) {
          return com.valratec.www.valratec.R.layout.item_tour_layout;
        }
        break;
      }
      case -1320086387: {
        if(tag.equals("layout/item_tour_recommend_0")) {
          return com.valratec.www.valratec.R.layout.item_tour_recommend;
        }
        break;
      }
      case -1897928892: {
        if(tag.equals("layout/item_tour_title_tag_0")) {
          return com.valratec.www.valratec.R.layout.item_tour_title_tag;
        }
        break;
      }
      case 592512412: {
        if(tag.equals("layout/item_tour_user_0")) {
          return com.valratec.www.valratec.R.layout.item_tour_user;
        }
        break;
      }
      case 344776907: {
        if(tag.equals("layout/item_tour_vp_0")) {
          return com.valratec.www.valratec.R.layout.item_tour_vp;
        }
        break;
      }
      case 353071400: {
        if(tag.equals("layout/item_user_layout_0")) {
          return com.valratec.www.valratec.R.layout.item_user_layout;
        }
        break;
      }
      case 942173065: {
        if(tag.equals("layout/item_user_name_0")) {
          return com.valratec.www.valratec.R.layout.item_user_name;
        }
        break;
      }
      case 1395401938: {
        if(tag.equals("layout/item_view_stub_0")) {
          return com.valratec.www.valratec.R.layout.item_view_stub;
        }
        break;
      }
      case 1102491168: {
        if(tag.equals("layout/layout_head_picture_0")) {
          return com.valratec.www.valratec.R.layout.layout_head_picture;
        }
        break;
      }
      case 1136991584: {
        if(tag.equals("layout/list_item_dynamic_0")) {
          return com.valratec.www.valratec.R.layout.list_item_dynamic;
        }
        break;
      }
      case -1924365584: {
        if(tag.equals("layout/list_item_system_0")) {
          return com.valratec.www.valratec.R.layout.list_item_system;
        }
        break;
      }
      // load_view and loading_view give different tags and different hash labels. Both return ids
      // from org.wb.frame.R, like activity_web and empty_view above.
      case -1202642134: {
        if(tag.equals("layout/load_view_0")) {
          return org.wb.frame.R.layout.load_view;
        }
        break;
      }
      case 76562174: {
        if(tag.equals("layout/loading_view_0")) {
          return org.wb.frame.R.layout.loading_view;
        }
        break;
      }
      case -2146456334: {
        if(tag.equals("layout/no_system_layout_0")) {
          return com.valratec.www.valratec.R.layout.no_system_layout;
        }
        break;
      }
      case 1377591036: {
        if(tag.equals("layout/ranking_fragment_layout_0")) {
          return com.valratec.www.valratec.R.layout.ranking_fragment_layout;
        }
        break;
      }
      case -1564436673: {
        if(tag.equals("layout/ranking_head_0")) {
          return com.valratec.www.valratec.R.layout.ranking_head;
        }
        break;
      }
      case -1521826894: {
        if(tag.equals("layout/ranking_item_0")) {
          return com.valratec.www.valratec.R.layout.ranking_item;
        }
        break;
      }
      case -1748004413: {
        if(tag.equals("layout/view_default_input_tag_0")) {
          return com.valratec.www.valratec.R.layout.view_default_input_tag;
        }
        break;
      }
      // Last case. Any hash not listed above skips every case and goes directly to the final
      // return.
      case -1272292296: {
        if(tag.equals("layout/view_default_tag_0")) {
          return com.valratec.www.valratec.R.layout.view_default_tag;
        }
        break;
      }
    }
    // Reached for an unlisted hash, or a listed hash whose equals check failed. 0 serves as "not
    // found" because Android never gives a valid resource id the value 0, so callers can tell it
    // apart from any real layout.
    return 0;
  }
  /**
   * Maps a binding-variable id, used as an index into InnerBrLookup.sKeys, to that variable's
   * name. With the current table: 0 gives "_all", 5 gives "opus", 13 gives "viewHolder", and 14 or
   * -1 gives null. This is the first code in the class that reads InnerBrLookup, which starts that
   * class's initialisation and builds the array.
   */
  String convertBrIdToString(int id) {
    // Rejects ids outside 0 to sKeys.length - 1 before indexing. Without this check an id of 14 or
    // a negative id would throw ArrayIndexOutOfBoundsException instead of returning null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Returns the name stored at that position. The index equals the variable id, so the order of
    // the entries in sKeys sets the id for each name.
    return InnerBrLookup.sKeys[id];
  }
    /**
     * Nested holder class for the name table. Java initialises a class only when one of its static
     * members is first used, so sKeys is built on the first call to convertBrIdToString and not
     * when DataBinderMapper loads. The JVM's class initialisation rules make that first build safe
     * when several threads call at the same moment.
     */
    private static class InnerBrLookup {
        /**
         * Fourteen names indexed from 0: "_all" at 0, then "comment" 1, "data" 2,
         * "itemEventHandler" 3, "model" 4, "opus" 5, "pic" 6, "prize" 7, "progress" 8, "share" 9,
         * "tag" 10, "type" 11, "user" 12 and "viewHolder" 13. Apart from "_all" at index 0, the
         * names are in alphabetical order. Inserting a name in the middle shifts the index of
         * every name after it, so the ids used elsewhere would have to change with it.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"comment"
            ,"data"
            ,"itemEventHandler"
            ,"model"
            ,"opus"
            ,"pic"
            ,"prize"
            ,"progress"
            ,"share"
            ,"tag"
            ,"type"
            ,"user"
            ,"viewHolder"};
    }
}
