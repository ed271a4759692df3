/*
 * Links layout resources to their binding classes, turns tag strings back into layout ids, and
 * turns numeric binding-variable ids into their names. getDataBinder takes a layout id and passes
 * the view and the DataBindingComponent to the static bind method of the matching binding class.
 * getLayoutId reads a tag of the form "layout/<name>_0" and returns the layout id it names, which
 * a caller can then pass to getDataBinder. convertBrIdToString reads a fixed string table in a
 * nested holder class. The class has no instance fields, so every result depends only on the
 * arguments, and calls may come in any order.
 */
package android.databinding;

import android.view.View;

import com.ixtetor.R;
import com.ixtetor.databinding.ActivityAnnualCanvassingBinding;
import com.ixtetor.databinding.ActivityAskRabbitBinding;
import com.ixtetor.databinding.ActivityBestActorBinding;
import com.ixtetor.databinding.ActivityCartoonDetailBinding;
import com.ixtetor.databinding.ActivityDoujinNumBinding;
import com.ixtetor.databinding.ActivityDownloadZyBinding;
import com.ixtetor.databinding.ActivityGalleryBinding;
import com.ixtetor.databinding.ActivityJnwtvSendtrafficBinding;
import com.ixtetor.databinding.ActivityJnwtvVipBinding;
import com.ixtetor.databinding.ActivityJnwtvVipIntroduceBinding;
import com.ixtetor.databinding.ActivityJuExchangeJinBinding;
import com.ixtetor.databinding.ActivityLogDetailBinding;
import com.ixtetor.databinding.ActivityMyTreasureBinding;
import com.ixtetor.databinding.ActivityMyWalletBinding;
import com.ixtetor.databinding.ActivityNovelDetailBinding;
import com.ixtetor.databinding.ActivityPayWithVirtualBinding;
import com.ixtetor.databinding.ActivityPedPacketDetailsBinding;
import com.ixtetor.databinding.ActivityPlayRecordBinding;
import com.ixtetor.databinding.ActivityResourcesReleaseBinding;
import com.ixtetor.databinding.ActivitySearchBinding;
import com.ixtetor.databinding.ActivitySearchbookBinding;
import com.ixtetor.databinding.ActivitySourceLogSearchBinding;
import com.ixtetor.databinding.ActivitySummonFriendsBinding;
import com.ixtetor.databinding.ActivityTestBinding;
import com.ixtetor.databinding.ActivityTopupRecordBinding;
import com.ixtetor.databinding.ActivityWallpaperBinding;
import com.ixtetor.databinding.ActivityWithdrawBinding;
import com.ixtetor.databinding.ActivityWithdrawDetailBinding;
import com.ixtetor.databinding.ActivityWithdrawalWayBinding;
import com.ixtetor.databinding.DialogBloodInputBinding;
import com.ixtetor.databinding.DialogCanvassingPickerBinding;
import com.ixtetor.databinding.DialogCartoonInputBinding;
import com.ixtetor.databinding.DialogChargeBinding;
import com.ixtetor.databinding.DialogCodeBinding;
import com.ixtetor.databinding.DialogCommonBinding;
import com.ixtetor.databinding.DialogExceptionalBinding;
import com.ixtetor.databinding.DialogGiftPickerBinding;
import com.ixtetor.databinding.DialogLogInputBinding;
import com.ixtetor.databinding.DialogPayForEpisodeBinding;
import com.ixtetor.databinding.DialogPayMethodBinding;
import com.ixtetor.databinding.DialogResetBinding;
import com.ixtetor.databinding.DialogRobRedBinding;
import com.ixtetor.databinding.DialogSupplementBinding;
import com.ixtetor.databinding.DialogSystemRewardBinding;
import com.ixtetor.databinding.DialogTauntBinding;
import com.ixtetor.databinding.DialogThankBinding;
import com.ixtetor.databinding.DialogTreasureIntroduceBinding;
import com.ixtetor.databinding.DialogUnlockBinding;
import com.ixtetor.databinding.DialogWatchPermissionBinding;
import com.ixtetor.databinding.DialogWayOfWatchingBinding;
import com.ixtetor.databinding.ExchangeHeaderBinding;
import com.ixtetor.databinding.FragmentCartoonBinding;
import com.ixtetor.databinding.FragmentFigureSelectionBinding;
import com.ixtetor.databinding.FragmentFoundBinding;
import com.ixtetor.databinding.FragmentMixLogBinding;
import com.ixtetor.databinding.ItemAlbum3Binding;
import com.ixtetor.databinding.ItemCartoonBinding;
import com.ixtetor.databinding.ItemCartoonCommentBinding;
import com.ixtetor.databinding.ItemCartoonProjectBinding;
import com.ixtetor.databinding.ItemChatLogBinding;
import com.ixtetor.databinding.ItemDoujinNumBinding;
import com.ixtetor.databinding.ItemDubbingBinding;
import com.ixtetor.databinding.ItemDubbingEditorBinding;
import com.ixtetor.databinding.ItemFocusAlbumBinding;
import com.ixtetor.databinding.ItemFocusCartoonBinding;
import com.ixtetor.databinding.ItemFocusDramaBinding;
import com.ixtetor.databinding.ItemFocusDynamicBinding;
import com.ixtetor.databinding.ItemFragmentJournalBinding;
import com.ixtetor.databinding.ItemHomeLogBinding;
import com.ixtetor.databinding.ItemJpointTaskBannerBinding;
import com.ixtetor.databinding.ItemJpointTaskBinding;
import com.ixtetor.databinding.ItemJuExchangeJinBinding;
import com.ixtetor.databinding.ItemLatestDynamicBinding;
import com.ixtetor.databinding.ItemLogCommentBinding;
import com.ixtetor.databinding.ItemLogDetailHeaderBinding;
import com.ixtetor.databinding.ItemLogGiftBinding;
import com.ixtetor.databinding.ItemMessageBinding;
import com.ixtetor.databinding.ItemNovelBinding;
import com.ixtetor.databinding.ItemPlayrecordBinding;
import com.ixtetor.databinding.ItemProductCostVirtualBinding;
import com.ixtetor.databinding.ItemRecLogBinding;
import com.ixtetor.databinding.ItemRedPagcketDetailsBinding;
import com.ixtetor.databinding.ItemRedPagcketDetailsTopBinding;
import com.ixtetor.databinding.ItemSearchCartoonBinding;
import com.ixtetor.databinding.ItemSerachBookBinding;
import com.ixtetor.databinding.ItemSourceLogBinding;
import com.ixtetor.databinding.ItemTopupRecordBinding;
import com.ixtetor.databinding.ItemUserPhotoBinding;
import com.ixtetor.databinding.ItemWallpaperThumbBinding;
import com.ixtetor.databinding.WrapperChatBinding;
import com.ixtetor.databinding.WrapperFocusBinding;
import com.ixtetor.databinding.WrapperRecommendBinding;
import com.ixtetor.databinding.WrapperSourceBinding;

/**
 * Package-private, so only code in the android.databinding package can create or call it. Every
 * lookup works on a fresh instance from the empty constructor, with no setup call needed first.
 */
class DataBinderMapper {
    /**
     * A package-visible compile-time constant holding 16. Because it is static final and set from
     * a literal, any class that reads it gets the value inlined when that class is compiled.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Does nothing, because the class has no fields to set. The switch tables and the static name
     * array are all the state the lookups use.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class for a layout id and returns the result of its static bind method. It
     * returns null for any id not listed, so callers must check for null before using the result.
     * The view is passed through unchanged, and the id alone decides which class binds it.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A Java switch needs compile-time constant case labels, so this method only compiles
        // while each R.layout field used here is a static final int. The cases are in alphabetical
        // order by layout name, but that order does not affect which case runs. Listing the same
        // layout twice would be a compile error.
        switch(layoutId) {
        case R.layout.activity_annual_canvassing:
            // Example: a call with R.layout.activity_annual_canvassing returns
            // ActivityAnnualCanvassingBinding.bind(view, bindingComponent) directly. Every case
            // returns at once, so control never falls into the next case.
            return ActivityAnnualCanvassingBinding.bind(view, bindingComponent);
        case R.layout.activity_ask_rabbit:
            return ActivityAskRabbitBinding.bind(view, bindingComponent);
        case R.layout.activity_best_actor:
            return ActivityBestActorBinding.bind(view, bindingComponent);
        case R.layout.activity_cartoon_detail:
            return ActivityCartoonDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_doujin_num:
            return ActivityDoujinNumBinding.bind(view, bindingComponent);
        case R.layout.activity_download_zy:
            return ActivityDownloadZyBinding.bind(view, bindingComponent);
        case R.layout.activity_gallery:
            return ActivityGalleryBinding.bind(view, bindingComponent);
        case R.layout.activity_jnwtv_sendtraffic:
            return ActivityJnwtvSendtrafficBinding.bind(view, bindingComponent);
        case R.layout.activity_jnwtv_vip:
            return ActivityJnwtvVipBinding.bind(view, bindingComponent);
        case R.layout.activity_jnwtv_vip_introduce:
            return ActivityJnwtvVipIntroduceBinding.bind(view, bindingComponent);
        case R.layout.activity_ju_exchange_jin:
            return ActivityJuExchangeJinBinding.bind(view, bindingComponent);
        case R.layout.activity_log_detail:
            return ActivityLogDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_my_treasure:
            return ActivityMyTreasureBinding.bind(view, bindingComponent);
        case R.layout.activity_my_wallet:
            return ActivityMyWalletBinding.bind(view, bindingComponent);
        case R.layout.activity_novel_detail:
            return ActivityNovelDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_pay_with_virtual:
            return ActivityPayWithVirtualBinding.bind(view, bindingComponent);
        case R.layout.activity_ped_packet_details:
            return ActivityPedPacketDetailsBinding.bind(view, bindingComponent);
        case R.layout.activity_play_record:
            return ActivityPlayRecordBinding.bind(view, bindingComponent);
        case R.layout.activity_resources_release:
            return ActivityResourcesReleaseBinding.bind(view, bindingComponent);
        case R.layout.activity_search:
            return ActivitySearchBinding.bind(view, bindingComponent);
        case R.layout.activity_searchbook:
            return ActivitySearchbookBinding.bind(view, bindingComponent);
        case R.layout.activity_source_log_search:
            return ActivitySourceLogSearchBinding.bind(view, bindingComponent);
        case R.layout.activity_summon_friends:
            return ActivitySummonFriendsBinding.bind(view, bindingComponent);
        case R.layout.activity_test:
            return ActivityTestBinding.bind(view, bindingComponent);
        case R.layout.activity_topup_record:
            return ActivityTopupRecordBinding.bind(view, bindingComponent);
        case R.layout.activity_wallpaper:
            return ActivityWallpaperBinding.bind(view, bindingComponent);
        case R.layout.activity_withdraw:
            return ActivityWithdrawBinding.bind(view, bindingComponent);
        case R.layout.activity_withdraw_detail:
            return ActivityWithdrawDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_withdrawal_way:
            return ActivityWithdrawalWayBinding.bind(view, bindingComponent);
        // The dialog layouts start here. They are dispatched the same way as the activity layouts:
        // one binding class per layout, each called through its two-argument bind.
        case R.layout.dialog_blood_input:
            return DialogBloodInputBinding.bind(view, bindingComponent);
        case R.layout.dialog_canvassing_picker:
            return DialogCanvassingPickerBinding.bind(view, bindingComponent);
        case R.layout.dialog_cartoon_input:
            return DialogCartoonInputBinding.bind(view, bindingComponent);
        case R.layout.dialog_charge:
            return DialogChargeBinding.bind(view, bindingComponent);
        case R.layout.dialog_code:
            return DialogCodeBinding.bind(view, bindingComponent);
        case R.layout.dialog_common:
            return DialogCommonBinding.bind(view, bindingComponent);
        case R.layout.dialog_exceptional:
            return DialogExceptionalBinding.bind(view, bindingComponent);
        case R.layout.dialog_gift_picker:
            return DialogGiftPickerBinding.bind(view, bindingComponent);
        case R.layout.dialog_log_input:
            return DialogLogInputBinding.bind(view, bindingComponent);
        case R.layout.dialog_pay_for_episode:
            return DialogPayForEpisodeBinding.bind(view, bindingComponent);
        case R.layout.dialog_pay_method:
            return DialogPayMethodBinding.bind(view, bindingComponent);
        case R.layout.dialog_reset:
            return DialogResetBinding.bind(view, bindingComponent);
        case R.layout.dialog_rob_red:
            return DialogRobRedBinding.bind(view, bindingComponent);
        case R.layout.dialog_supplement:
            return DialogSupplementBinding.bind(view, bindingComponent);
        case R.layout.dialog_system_reward:
            return DialogSystemRewardBinding.bind(view, bindingComponent);
        case R.layout.dialog_taunt:
            return DialogTauntBinding.bind(view, bindingComponent);
        case R.layout.dialog_thank:
            return DialogThankBinding.bind(view, bindingComponent);
        case R.layout.dialog_treasure_introduce:
            return DialogTreasureIntroduceBinding.bind(view, bindingComponent);
        case R.layout.dialog_unlock:
            return DialogUnlockBinding.bind(view, bindingComponent);
        case R.layout.dialog_watch_permission:
            return DialogWatchPermissionBinding.bind(view, bindingComponent);
        case R.layout.dialog_way_of_watching:
            return DialogWayOfWatchingBinding.bind(view, bindingComponent);
        // This layout name has no activity, dialog, fragment, item or wrapper prefix. It still
        // needs its own case, because nothing matches layouts by pattern: each id must appear
        // literally.
        case R.layout.exchange_header:
            return ExchangeHeaderBinding.bind(view, bindingComponent);
        // The fragment layouts start here. The same view-plus-component bind call is used whatever
        // kind of screen the layout is for.
        case R.layout.fragment_cartoon:
            return FragmentCartoonBinding.bind(view, bindingComponent);
        case R.layout.fragment_figure_selection:
            return FragmentFigureSelectionBinding.bind(view, bindingComponent);
        case R.layout.fragment_found:
            return FragmentFoundBinding.bind(view, bindingComponent);
        case R.layout.fragment_mix_log:
            return FragmentMixLogBinding.bind(view, bindingComponent);
        // The item layouts start here. The binding class name is built from the layout name with
        // each underscore-separated part capitalized, and digits are kept. So item_album3 maps to
        // ItemAlbum3Binding.
        case R.layout.item_album3:
            return ItemAlbum3Binding.bind(view, bindingComponent);
        case R.layout.item_cartoon:
            return ItemCartoonBinding.bind(view, bindingComponent);
        case R.layout.item_cartoon_comment:
            return ItemCartoonCommentBinding.bind(view, bindingComponent);
        case R.layout.item_cartoon_project:
            return ItemCartoonProjectBinding.bind(view, bindingComponent);
        case R.layout.item_chat_log:
            return ItemChatLogBinding.bind(view, bindingComponent);
        case R.layout.item_doujin_num:
            return ItemDoujinNumBinding.bind(view, bindingComponent);
        case R.layout.item_dubbing:
            return ItemDubbingBinding.bind(view, bindingComponent);
        case R.layout.item_dubbing_editor:
            return ItemDubbingEditorBinding.bind(view, bindingComponent);
        case R.layout.item_focus_album:
            return ItemFocusAlbumBinding.bind(view, bindingComponent);
        case R.layout.item_focus_cartoon:
            return ItemFocusCartoonBinding.bind(view, bindingComponent);
        case R.layout.item_focus_drama:
            return ItemFocusDramaBinding.bind(view, bindingComponent);
        case R.layout.item_focus_dynamic:
            return ItemFocusDynamicBinding.bind(view, bindingComponent);
        // The resource name ends in an underscore, but the binding class name has none. Renaming
        // the layout means changing this case label, the class used below and the matching tag
        // string in getLayoutId.
        case R.layout.item_fragment_journal_:
            return ItemFragmentJournalBinding.bind(view, bindingComponent);
        case R.layout.item_home_log:
            return ItemHomeLogBinding.bind(view, bindingComponent);
        case R.layout.item_jpoint_task:
            return ItemJpointTaskBinding.bind(view, bindingComponent);
        case R.layout.item_jpoint_task_banner:
            return ItemJpointTaskBannerBinding.bind(view, bindingComponent);
        case R.layout.item_ju_exchange_jin:
            return ItemJuExchangeJinBinding.bind(view, bindingComponent);
        case R.layout.item_latest_dynamic:
            return ItemLatestDynamicBinding.bind(view, bindingComponent);
        case R.layout.item_log_comment:
            return ItemLogCommentBinding.bind(view, bindingComponent);
        case R.layout.item_log_detail_header:
            return ItemLogDetailHeaderBinding.bind(view, bindingComponent);
        case R.layout.item_log_gift:
            return ItemLogGiftBinding.bind(view, bindingComponent);
        case R.layout.item_message:
            return ItemMessageBinding.bind(view, bindingComponent);
        case R.layout.item_novel:
            return ItemNovelBinding.bind(view, bindingComponent);
        case R.layout.item_playrecord:
            return ItemPlayrecordBinding.bind(view, bindingComponent);
        case R.layout.item_product_cost_virtual:
            return ItemProductCostVirtualBinding.bind(view, bindingComponent);
        case R.layout.item_rec_log:
            return ItemRecLogBinding.bind(view, bindingComponent);
        case R.layout.item_red_pagcket_details:
            return ItemRedPagcketDetailsBinding.bind(view, bindingComponent);
        case R.layout.item_red_pagcket_details_top:
            return ItemRedPagcketDetailsTopBinding.bind(view, bindingComponent);
        case R.layout.item_search_cartoon:
            return ItemSearchCartoonBinding.bind(view, bindingComponent);
        case R.layout.item_serach_book:
            return ItemSerachBookBinding.bind(view, bindingComponent);
        case R.layout.item_source_log:
            return ItemSourceLogBinding.bind(view, bindingComponent);
        case R.layout.item_topup_record:
            return ItemTopupRecordBinding.bind(view, bindingComponent);
        case R.layout.item_user_photo:
            return ItemUserPhotoBinding.bind(view, bindingComponent);
        case R.layout.item_wallpaper_thumb:
            return ItemWallpaperThumbBinding.bind(view, bindingComponent);
        // The wrapper layouts end the list. A layout added after these needs its own case here
        // before getDataBinder can return anything for it.
        case R.layout.wrapper_chat:
            return WrapperChatBinding.bind(view, bindingComponent);
        case R.layout.wrapper_focus:
            return WrapperFocusBinding.bind(view, bindingComponent);
        case R.layout.wrapper_recommend:
            return WrapperRecommendBinding.bind(view, bindingComponent);
        case R.layout.wrapper_source:
            return WrapperSourceBinding.bind(view, bindingComponent);
        }
        // Reached only when layoutId matches no case, including 0, which getLayoutId returns for
        // unknown tags. Returning null lets the caller tell "no binding for this layout" apart
        // from a real binding.
        return null;
    }

    /**
     * Overload for a layout whose views are given as an array rather than one root view. The same
     * id-based lookup is not applied here.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
        int layoutId) {
        // Returns null for every argument, so a caller going through this overload always gets no
        // binding, whatever layoutId it passes.
        return null;
    }

    /**
     * Turns a tag string into the layout id it names. The tag has the form "layout/<resource
     * name>_0", and the id is returned as the matching R.layout constant. It returns 0 for null
     * and for any string not listed exactly, so 0 means "no match" to the caller.
     */
    int getLayoutId(String tag) {
        // Checked first because the next step calls tag.hashCode(), which would throw a
        // NullPointerException on null. A null tag is therefore reported as no match instead of
        // failing.
        if (tag == null) {
            return 0;
        }
        // Switching on the String hashCode lets the lookup jump straight to one candidate case.
        // Comparing the tag with each of the listed strings one by one would cost far more. Only
        // the stored integer labels are compared here, so these labels must stay equal to the
        // hashCode of the string checked in each case.
        final int code = tag.hashCode();
        // The cases run in ascending order of their integer labels, though the order has no effect
        // on the result. Two labels may not be equal. If a new tag ever hashed to an existing
        // label, its equals check would have to go inside that same case block rather than get a
        // second case.
        switch(code) {
            // Example: the tag "layout/item_chat_log_0" has the hash on this label, passes the
            // equals check below, and returns R.layout.item_chat_log.
            case -2114492907: {
                // Needed because different strings can share a hashCode. Without this exact
                // comparison, any string with the same hash would be taken as this layout's tag.
                if(tag.equals("layout/item_chat_log_0")) {
                    return R.layout.item_chat_log;
                }
                // Reached when the hash matched but the text did not. Breaking out lets control
                // reach the final return of 0 instead of falling into the next case and running
                // its check.
                break;
            }
            case -2061020786: {
                if(tag.equals("layout/dialog_log_input_0")) {
                    return R.layout.dialog_log_input;
                }
                break;
            }
            case -2041459450: {
                if(tag.equals("layout/activity_withdraw_0")) {
                    return R.layout.activity_withdraw;
                }
                break;
            }
            case -2003418103: {
                if(tag.equals("layout/fragment_found_0")) {
                    return R.layout.fragment_found;
                }
                break;
            }
            case -1978034177: {
                if(tag.equals("layout/item_latest_dynamic_0")) {
                    return R.layout.item_latest_dynamic;
                }
                break;
            }
            case -1972016658: {
                if(tag.equals("layout/item_log_comment_0")) {
                    return R.layout.item_log_comment;
                }
                break;
            }
            case -1943791209: {
                if(tag.equals("layout/dialog_charge_0")) {
                    return R.layout.dialog_charge;
                }
                break;
            }
            case -1900655482: {
                if(tag.equals("layout/item_novel_0")) {
                    return R.layout.item_novel;
                }
                break;
            }
            case -1881166511: {
                if(tag.equals("layout/item_message_0")) {
                    return R.layout.item_message;
                }
                break;
            }
            case -1869914422: {
                if(tag.equals("layout/item_focus_drama_0")) {
                    return R.layout.item_focus_drama;
                }
                break;
            }
            case -1816608310: {
                if(tag.equals("layout/dialog_way_of_watching_0")) {
                    return R.layout.dialog_way_of_watching;
                }
                break;
            }
            case -1801513194: {
                if(tag.equals("layout/dialog_rob_red_0")) {
                    return R.layout.dialog_rob_red;
                }
                break;
            }
            case -1750861476: {
                if(tag.equals("layout/dialog_supplement_0")) {
                    return R.layout.dialog_supplement;
                }
                break;
            }
            case -1566152625: {
                if(tag.equals("layout/item_search_cartoon_0")) {
                    return R.layout.item_search_cartoon;
                }
                break;
            }
            case -1552751336: {
                if(tag.equals("layout/item_cartoon_comment_0")) {
                    return R.layout.item_cartoon_comment;
                }
                break;
            }
            case -1536065404: {
                if(tag.equals("layout/item_doujin_num_0")) {
                    return R.layout.item_doujin_num;
                }
                break;
            }
            case -1505766099: {
                if(tag.equals("layout/dialog_taunt_0")) {
                    return R.layout.dialog_taunt;
                }
                break;
            }
            case -1481836749: {
                if(tag.equals("layout/item_dubbing_editor_0")) {
                    return R.layout.item_dubbing_editor;
                }
                break;
            }
            case -1479552329: {
                if(tag.equals("layout/activity_ped_packet_details_0")) {
                    return R.layout.activity_ped_packet_details;
                }
                break;
            }
            case -1472447619: {
                if(tag.equals("layout/wrapper_source_0")) {
                    return R.layout.wrapper_source;
                }
                break;
            }
            case -1468543816: {
                if(tag.equals("layout/dialog_cartoon_input_0")) {
                    return R.layout.dialog_cartoon_input;
                }
                break;
            }
            case -1376040487: {
                if(tag.equals("layout/activity_jnwtv_vip_0")) {
                    return R.layout.activity_jnwtv_vip;
                }
                break;
            }
            case -1374728963: {
                if(tag.equals("layout/item_playrecord_0")) {
                    return R.layout.item_playrecord;
                }
                break;
            }
            case -1325413999: {
                if(tag.equals("layout/item_focus_cartoon_0")) {
                    return R.layout.item_focus_cartoon;
                }
                break;
            }
            case -1323841111: {
                if(tag.equals("layout/dialog_thank_0")) {
                    return R.layout.dialog_thank;
                }
                break;
            }
            case -1150226666: {
                if(tag.equals("layout/activity_best_actor_0")) {
                    return R.layout.activity_best_actor;
                }
                break;
            }
            case -1121631371: {
                if(tag.equals("layout/fragment_cartoon_0")) {
                    return R.layout.fragment_cartoon;
                }
                break;
            }
            case -1084649892: {
                if(tag.equals("layout/activity_ask_rabbit_0")) {
                    return R.layout.activity_ask_rabbit;
                }
                break;
            }
            case -952566958: {
                if(tag.equals("layout/item_cartoon_project_0")) {
                    return R.layout.item_cartoon_project;
                }
                break;
            }
            // Numeric closeness between labels means nothing. This label and the next one come
            // from unrelated strings, and the switch only needs every label to be distinct.
            case -913878749: {
                if(tag.equals("layout/item_wallpaper_thumb_0")) {
                    return R.layout.item_wallpaper_thumb;
                }
                break;
            }
            case -913876431: {
                if(tag.equals("layout/activity_jnwtv_sendtraffic_0")) {
                    return R.layout.activity_jnwtv_sendtraffic;
                }
                break;
            }
            case -662022331: {
                if(tag.equals("layout/item_jpoint_task_banner_0")) {
                    return R.layout.item_jpoint_task_banner;
                }
                break;
            }
            case -532660696: {
                if(tag.equals("layout/fragment_mix_log_0")) {
                    return R.layout.fragment_mix_log;
                }
                break;
            }
            case -500174140: {
                if(tag.equals("layout/dialog_blood_input_0")) {
                    return R.layout.dialog_blood_input;
                }
                break;
            }
            case -408059694: {
                if(tag.equals("layout/item_focus_album_0")) {
                    return R.layout.item_focus_album;
                }
                break;
            }
            case -392426818: {
                if(tag.equals("layout/dialog_system_reward_0")) {
                    return R.layout.dialog_system_reward;
                }
                break;
            }
            case -384067060: {
                if(tag.equals("layout/item_red_pagcket_details_0")) {
                    return R.layout.item_red_pagcket_details;
                }
                break;
            }
            case -359019012: {
                if(tag.equals("layout/dialog_gift_picker_0")) {
                    return R.layout.dialog_gift_picker;
                }
                break;
            }
            case -310202323: {
                if(tag.equals("layout/activity_ju_exchange_jin_0")) {
                    return R.layout.activity_ju_exchange_jin;
                }
                break;
            }
            case -223395766: {
                if(tag.equals("layout/item_log_detail_header_0")) {
                    return R.layout.item_log_detail_header;
                }
                break;
            }
            case -222898015: {
                if(tag.equals("layout/item_product_cost_virtual_0")) {
                    return R.layout.item_product_cost_virtual;
                }
                break;
            }
            case -213496072: {
                if(tag.equals("layout/item_cartoon_0")) {
                    return R.layout.item_cartoon;
                }
                break;
            }
            case -127991283: {
                if(tag.equals("layout/activity_searchbook_0")) {
                    return R.layout.activity_searchbook;
                }
                break;
            }
            case -76880205: {
                if(tag.equals("layout/activity_summon_friends_0")) {
                    return R.layout.activity_summon_friends;
                }
                break;
            }
            case -70790350: {
                if(tag.equals("layout/activity_my_wallet_0")) {
                    return R.layout.activity_my_wallet;
                }
                break;
            }
            case -40801848: {
                if(tag.equals("layout/activity_wallpaper_0")) {
                    return R.layout.activity_wallpaper;
                }
                break;
            }
            case -21802759: {
                if(tag.equals("layout/dialog_exceptional_0")) {
                    return R.layout.dialog_exceptional;
                }
                break;
            }
            case 7482885: {
                if(tag.equals("layout/activity_pay_with_virtual_0")) {
                    return R.layout.activity_pay_with_virtual;
                }
                break;
            }
            case 31334160: {
                if(tag.equals("layout/dialog_code_0")) {
                    return R.layout.dialog_code;
                }
                break;
            }
            case 36410872: {
                if(tag.equals("layout/wrapper_focus_0")) {
                    return R.layout.wrapper_focus;
                }
                break;
            }
            case 89122015: {
                if(tag.equals("layout/item_rec_log_0")) {
                    return R.layout.item_rec_log;
                }
                break;
            }
            case 101625572: {
                if(tag.equals("layout/activity_search_0")) {
                    return R.layout.activity_search;
                }
                break;
            }
            case 203942565: {
                if(tag.equals("layout/dialog_canvassing_picker_0")) {
                    return R.layout.dialog_canvassing_picker;
                }
                break;
            }
            case 237548493: {
                if(tag.equals("layout/activity_annual_canvassing_0")) {
                    return R.layout.activity_annual_canvassing;
                }
                break;
            }
            case 238836258: {
                if(tag.equals("layout/item_focus_dynamic_0")) {
                    return R.layout.item_focus_dynamic;
                }
                break;
            }
            case 280511803: {
                if(tag.equals("layout/dialog_pay_method_0")) {
                    return R.layout.dialog_pay_method;
                }
                break;
            }
            case 312946446: {
                if(tag.equals("layout/dialog_common_0")) {
                    return R.layout.dialog_common;
                }
                break;
            }
            case 333728557: {
                if(tag.equals("layout/activity_source_log_search_0")) {
                    return R.layout.activity_source_log_search;
                }
                break;
            }
            case 338663772: {
                if(tag.equals("layout/wrapper_recommend_0")) {
                    return R.layout.wrapper_recommend;
                }
                break;
            }
            case 441861724: {
                if(tag.equals("layout/item_home_log_0")) {
                    return R.layout.item_home_log;
                }
                break;
            }
            case 480296947: {
                if(tag.equals("layout/activity_resources_release_0")) {
                    return R.layout.activity_resources_release;
                }
                break;
            }
            case 532511336: {
                if(tag.equals("layout/activity_my_treasure_0")) {
                    return R.layout.activity_my_treasure;
                }
                break;
            }
            case 628154894: {
                if(tag.equals("layout/activity_test_0")) {
                    return R.layout.activity_test;
                }
                break;
            }
            case 642794460: {
                if(tag.equals("layout/activity_download_zy_0")) {
                    return R.layout.activity_download_zy;
                }
                break;
            }
            case 704115239: {
                if(tag.equals("layout/dialog_unlock_0")) {
                    return R.layout.dialog_unlock;
                }
                break;
            }
            case 738228450: {
                if(tag.equals("layout/dialog_watch_permission_0")) {
                    return R.layout.dialog_watch_permission;
                }
                break;
            }
            case 859084904: {
                if(tag.equals("layout/activity_log_detail_0")) {
                    return R.layout.activity_log_detail;
                }
                break;
            }
            case 934425723: {
                if(tag.equals("layout/item_dubbing_0")) {
                    return R.layout.item_dubbing;
                }
                break;
            }
            case 979398142: {
                if(tag.equals("layout/activity_cartoon_detail_0")) {
                    return R.layout.activity_cartoon_detail;
                }
                break;
            }
            case 1056499553: {
                if(tag.equals("layout/activity_withdrawal_way_0")) {
                    return R.layout.activity_withdrawal_way;
                }
                break;
            }
            case 1102162908: {
                if(tag.equals("layout/item_album3_0")) {
                    return R.layout.item_album3;
                }
                break;
            }
            case 1120316150: {
                if(tag.equals("layout/item_user_photo_0")) {
                    return R.layout.item_user_photo;
                }
                break;
            }
            case 1126595278: {
                if(tag.equals("layout/dialog_reset_0")) {
                    return R.layout.dialog_reset;
                }
                break;
            }
            case 1133062508: {
                if(tag.equals("layout/item_serach_book_0")) {
                    return R.layout.item_serach_book;
                }
                break;
            }
            case 1273529276: {
                if(tag.equals("layout/activity_topup_record_0")) {
                    return R.layout.activity_topup_record;
                }
                break;
            }
            case 1279799811: {
                if(tag.equals("layout/item_log_gift_0")) {
                    return R.layout.item_log_gift;
                }
                break;
            }
            case 1294234554: {
                if(tag.equals("layout/wrapper_chat_0")) {
                    return R.layout.wrapper_chat;
                }
                break;
            }
            case 1307169657: {
                if(tag.equals("layout/activity_jnwtv_vip_introduce_0")) {
                    return R.layout.activity_jnwtv_vip_introduce;
                }
                break;
            }
            // The double underscore comes from the layout name's own trailing underscore plus the
            // "_0" suffix. Dropping either underscore would make the string fail this equals
            // check.
            case 1371221793: {
                if(tag.equals("layout/item_fragment_journal__0")) {
                    return R.layout.item_fragment_journal_;
                }
                break;
            }
            case 1581369522: {
                if(tag.equals("layout/dialog_treasure_introduce_0")) {
                    return R.layout.dialog_treasure_introduce;
                }
                break;
            }
            case 1650071458: {
                if(tag.equals("layout/item_red_pagcket_details_top_0")) {
                    return R.layout.item_red_pagcket_details_top;
                }
                break;
            }
            case 1657375153: {
                if(tag.equals("layout/item_ju_exchange_jin_0")) {
                    return R.layout.item_ju_exchange_jin;
                }
                break;
            }
            case 1683470520: {
                if(tag.equals("layout/item_topup_record_0")) {
                    return R.layout.item_topup_record;
                }
                break;
            }
            case 1691738200: {
                if(tag.equals("layout/activity_gallery_0")) {
                    return R.layout.activity_gallery;
                }
                break;
            }
            case 1764434421: {
                if(tag.equals("layout/exchange_header_0")) {
                    return R.layout.exchange_header;
                }
                break;
            }
            case 1775608749: {
                if(tag.equals("layout/dialog_pay_for_episode_0")) {
                    return R.layout.dialog_pay_for_episode;
                }
                break;
            }
            case 1853851352: {
                if(tag.equals("layout/item_source_log_0")) {
                    return R.layout.item_source_log;
                }
                break;
            }
            case 1892780588: {
                if(tag.equals("layout/activity_withdraw_detail_0")) {
                    return R.layout.activity_withdraw_detail;
                }
                break;
            }
            case 1895906440: {
                if(tag.equals("layout/activity_doujin_num_0")) {
                    return R.layout.activity_doujin_num;
                }
                break;
            }
            case 1942724546: {
                if(tag.equals("layout/activity_play_record_0")) {
                    return R.layout.activity_play_record;
                }
                break;
            }
            case 1956650440: {
                if(tag.equals("layout/item_jpoint_task_0")) {
                    return R.layout.item_jpoint_task;
                }
                break;
            }
            case 1980985932: {
                if(tag.equals("layout/fragment_figure_selection_0")) {
                    return R.layout.fragment_figure_selection;
                }
                break;
            }
            case 2102879664: {
                if(tag.equals("layout/activity_novel_detail_0")) {
                    return R.layout.activity_novel_detail;
                }
                break;
            }
        }
        // Reached when no case label equals the hash, or after a break from a failed equals check.
        // Returning 0 gives unknown tags the same result as a null tag.
        return 0;
    }

    /**
     * Returns the name stored for a binding-variable id, using the id as an index into the static
     * name table. Ids outside the table give null rather than an exception.
     */
    String convertBrIdToString(int id) {
        // Both ends are checked so that array indexing never throws. With the 19 entries listed,
        // valid ids are 0 to 18; -1 and 19 both return null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Example: id 0 gives "_all", id 3 gives "data" and id 18 gives "title". Each id is simply
        // an index into the array.
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Keeps the table in its own nested class. By the usual Java class-initialization rules, the
     * array is built on the first access to sKeys, which happens in convertBrIdToString. A caller
     * that never converts ids never builds it.
     */
    private static class InnerBrLookup {
        /**
         * Array position is the id, so the order of entries is part of the lookup. Entry 0 is
         * "_all", and the rest are sorted alphabetically. Inserting a name in the middle would
         * shift every later id to a different string.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"author"
            ,"btn"
            ,"data"
            ,"introduce"
            ,"message"
            ,"onAliClicked"
            ,"onCartoonClicked"
            ,"onClick"
            ,"onClosedClicked"
            ,"onCoinClicked"
            ,"onDownload"
            ,"onDramaClicked"
            ,"onHwClicked"
            ,"onQqClicked"
            ,"onUnionClicked"
            ,"onWeixinClicked"
            ,"onZyClicked"
            ,"title"};
    }
}
