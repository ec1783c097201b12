/*
 * Resolves Android data binding classes for this module's 39 layouts: given a layout resource id
 * and the inflated root view, it picks and builds the matching binding implementation, or returns
 * null so the data binding runtime can look elsewhere. Three static tables drive the lookups. They
 * are filled once when the class loads, and the methods here only read them. layoutCodeToId turns
 * a resource id into a dense number from 1 to 39 that selects a switch case, LayoutIdLookup turns
 * a root tag back into a resource id, and BrIdLookup turns binding-property ids into names. Each
 * getDataBinder overload checks the root view's tag against the exact string its case expects
 * before building the binding, so the tag tables and the switch labels must stay in step.
 * collectDependencies supplies the mappers of other libraries and modules, which cover layouts not
 * listed here.
 */
package com.app.animals.hockey;

import abcde.known.unknown.who.ActivityHomeBindingImpl;
import abcde.known.unknown.who.ActivityIntroductionBindingImpl;
import abcde.known.unknown.who.ActivityLandingBindingImpl;
import abcde.known.unknown.who.ActivityNotificationBindingImpl;
import abcde.known.unknown.who.ActivitySocialLoginBindingImpl;
import abcde.known.unknown.who.ActivityWelcomeBindingImpl;
import abcde.known.unknown.who.BottomSheetCountryBindingImpl;
import abcde.known.unknown.who.BottomSheetDeleteAccountBindingImpl;
import abcde.known.unknown.who.BottomSheetFeedbackBindingImpl;
import abcde.known.unknown.who.BottomSheetLanguageBindingImpl;
import abcde.known.unknown.who.BottomSheetRateBindingImpl;
import abcde.known.unknown.who.DialogGeneralBindingImpl;
import abcde.known.unknown.who.FragmentEarningBindingImpl;
import abcde.known.unknown.who.FragmentGameBindingImpl;
import abcde.known.unknown.who.FragmentHomeBindingImpl;
import abcde.known.unknown.who.FragmentIntroBindingImpl;
import abcde.known.unknown.who.FragmentLeaderBoardBindingImpl;
import abcde.known.unknown.who.FragmentOffersBindingImpl;
import abcde.known.unknown.who.FragmentReferralBindingImpl;
import abcde.known.unknown.who.FragmentSettingsBindingImpl;
import abcde.known.unknown.who.FragmentWithdrawPageBindingImpl;
import abcde.known.unknown.who.LayoutGameScoreViewBindingImpl;
import abcde.known.unknown.who.LayoutLoadingViewBindingImpl;
import abcde.known.unknown.who.LayoutToolbarBindingImpl;
import abcde.known.unknown.who.LayoutUserStatisticsBindingImpl;
import abcde.known.unknown.who.LoadingItemNotificationBindingImpl;
import abcde.known.unknown.who.LoadingLayoutLeaderBoardBindingImpl;
import abcde.known.unknown.who.LoadingLayoutLeaderBoardUserBindingImpl;
import abcde.known.unknown.who.LoadingLayoutProfileEarningBindingImpl;
import abcde.known.unknown.who.PagingStateAdapterNotificationBindingImpl;
import abcde.known.unknown.who.RowAvatarBindingImpl;
import abcde.known.unknown.who.RowCountryBindingImpl;
import abcde.known.unknown.who.RowLanguageBindingImpl;
import abcde.known.unknown.who.RowLeaderBoardUserBindingImpl;
import abcde.known.unknown.who.RowNotificationBindingImpl;
import abcde.known.unknown.who.RowSettingBindingImpl;
import abcde.known.unknown.who.RowTabBindingImpl;
import abcde.known.unknown.who.SessionLibEndSessionDialogBindingImpl;
import abcde.known.unknown.who.SessionLibFragmentHomeBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper by overriding its lookups. Instances have no fields of
 * their own, so every instance answers identically from the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout resource ids; values are the local numbers 1 to 39 used as case labels in
     * both getDataBinder methods. SparseIntArray.get returns 0 for a missing key, so 0 is kept to
     * mean a layout this mapper does not handle. That is why numbering starts at 1 and callers
     * test for a value above 0. The capacity of 39 equals the number of entries put below.
     */
    public static final SparseIntArray layoutCodeToId = new SparseIntArray(39);

    static {
        // The number given to each layout here must equal the case label that builds its binding.
        // Adding a layout means adding an entry here, a matching case with its tag check, and its
        // tag in LayoutIdLookup; for example, R.layout.row_tab maps to 37, and case 37 builds
        // RowTabBindingImpl.
        layoutCodeToId.put(R.layout.activity_home, 1);
        layoutCodeToId.put(R.layout.activity_introduction, 2);
        layoutCodeToId.put(R.layout.activity_landing, 3);
        layoutCodeToId.put(R.layout.activity_notification, 4);
        layoutCodeToId.put(R.layout.activity_social_login, 5);
        layoutCodeToId.put(R.layout.activity_welcome, 6);
        layoutCodeToId.put(R.layout.bottom_sheet_country, 7);
        layoutCodeToId.put(R.layout.bottom_sheet_delete_account, 8);
        layoutCodeToId.put(R.layout.bottom_sheet_feedback, 9);
        layoutCodeToId.put(R.layout.bottom_sheet_language, 10);
        layoutCodeToId.put(R.layout.bottom_sheet_rate, 11);
        layoutCodeToId.put(R.layout.dialog_general, 12);
        layoutCodeToId.put(R.layout.fragment_earning, 13);
        layoutCodeToId.put(R.layout.fragment_game, 14);
        layoutCodeToId.put(R.layout.fragment_home, 15);
        layoutCodeToId.put(R.layout.fragment_intro, 16);
        layoutCodeToId.put(R.layout.fragment_leader_board, 17);
        layoutCodeToId.put(R.layout.fragment_offers, 18);
        layoutCodeToId.put(R.layout.fragment_referral, 19);
        layoutCodeToId.put(R.layout.fragment_settings, 20);
        layoutCodeToId.put(R.layout.fragment_withdraw_page, 21);
        layoutCodeToId.put(R.layout.layout_game_score_view, 22);
        layoutCodeToId.put(R.layout.layout_loading_view, 23);
        layoutCodeToId.put(R.layout.layout_toolbar, 24);
        layoutCodeToId.put(R.layout.layout_user_statistics, 25);
        layoutCodeToId.put(R.layout.loading_item_notification, 26);
        layoutCodeToId.put(R.layout.loading_layout_leader_board, 27);
        layoutCodeToId.put(R.layout.loading_layout_leader_board_user, 28);
        layoutCodeToId.put(R.layout.loading_layout_profile_earning, 29);
        layoutCodeToId.put(R.layout.paging_state_adapter_notification, 30);
        layoutCodeToId.put(R.layout.row_avatar, 31);
        layoutCodeToId.put(R.layout.row_country, 32);
        layoutCodeToId.put(R.layout.row_language, 33);
        layoutCodeToId.put(R.layout.row_leader_board_user, 34);
        layoutCodeToId.put(R.layout.row_notification, 35);
        layoutCodeToId.put(R.layout.row_setting, 36);
        layoutCodeToId.put(R.layout.row_tab, 37);
        layoutCodeToId.put(R.layout.session_lib_end_session_dialog, 38);
        // Last entry, making 39 in all, which matches both the table's capacity and the highest
        // case label in the single-view getDataBinder.
        layoutCodeToId.put(R.layout.session_lib_fragment_home, 39);
    }

    /**
     * Lists the mappers of the libraries and modules this one depends on, so bindings for layouts
     * declared there can be found too. A fresh list and fresh mapper instances are built on every
     * call, and nothing is cached.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added below, so the list never has to grow
        // while it is filled.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        // First in the list is the data binding library's own base adapters mapper, followed by
        // the four module mappers in the order they are added.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Each module mapper is written with its fully qualified name because its simple name,
        // DataBinderMapperImpl, is the same as this class's, so an import could not bring it in
        // without a clash.
        result.add(new com.velvera.invitefriends.DataBinderMapperImpl());
        result.add(new com.velvera.offerwall.app.DataBinderMapperImpl());
        result.add(new com.velvera.session.module.DataBinderMapperImpl());
        result.add(new com.velvera.withdrawfunds.DataBinderMapperImpl());
        return result;
    }

    /**
     * Maps a binding-resource id to its property name through BrIdLookup. For example, 14 gives
     * "amount" and 0 gives "_all". An id outside 0 to 131 is absent, so SparseArray.get returns
     * null, and that null is passed straight back to the caller.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String name = BrIdLookup.brIdToName.get(localId);
        return name;
    }

    /**
     * Builds the binding for a single root view. Worked case: layoutId is R.layout.row_tab,
     * layoutCodeToId gives 37, the view's tag must be exactly "layout/row_tab_0", and a new
     * RowTabBindingImpl is returned. A layout id not in the table gives 0, and the method returns
     * null without reading the tag. A known layout with a null tag throws RuntimeException, and
     * one with any other tag throws IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // get yields 0 for any key never put into the table, and the test below treats that as a
        // layout not handled here.
        int localizedLayoutId = layoutCodeToId.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known to be in the table. The null check
            // comes first, so a missing tag gets its own error message instead of reaching the
            // per-layout comparisons.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every value from 1 to 39 stored in layoutCodeToId has a case, and every case either
            // returns or throws. Control therefore leaves this switch normally only for values no
            // case covers, and the table never produces such a value.
            switch(localizedLayoutId) {
                case  1: {
                    // The string literal is the receiver of equals, so a tag of another type
                    // compares false and leads to the IllegalArgumentException below rather than
                    // to a ClassCastException.
                    if ("layout/activity_home_0".equals(tag)) {
                        return new ActivityHomeBindingImpl(bindingComponent, view);
                    }
                    // Reached when the layout id is known but the root's tag differs from the
                    // expected string. The message names the expected layout and includes the tag
                    // actually received, which helps trace which view was passed with which id.
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/activity_introduction_0".equals(tag)) {
                        return new ActivityIntroductionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_introduction is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/activity_landing_0".equals(tag)) {
                        return new ActivityLandingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_landing is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/activity_notification_0".equals(tag)) {
                        return new ActivityNotificationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/activity_social_login_0".equals(tag)) {
                        return new ActivitySocialLoginBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_social_login is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/activity_welcome_0".equals(tag)) {
                        return new ActivityWelcomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/bottom_sheet_country_0".equals(tag)) {
                        return new BottomSheetCountryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_country is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/bottom_sheet_delete_account_0".equals(tag)) {
                        return new BottomSheetDeleteAccountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_delete_account is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/bottom_sheet_feedback_0".equals(tag)) {
                        return new BottomSheetFeedbackBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_feedback is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/bottom_sheet_language_0".equals(tag)) {
                        return new BottomSheetLanguageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_language is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/bottom_sheet_rate_0".equals(tag)) {
                        return new BottomSheetRateBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_rate is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/dialog_general_0".equals(tag)) {
                        return new DialogGeneralBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_general is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/fragment_earning_0".equals(tag)) {
                        return new FragmentEarningBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_earning is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/fragment_game_0".equals(tag)) {
                        return new FragmentGameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/fragment_intro_0".equals(tag)) {
                        return new FragmentIntroBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/fragment_leader_board_0".equals(tag)) {
                        return new FragmentLeaderBoardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_leader_board is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/fragment_offers_0".equals(tag)) {
                        return new FragmentOffersBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/fragment_referral_0".equals(tag)) {
                        return new FragmentReferralBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_referral is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/fragment_withdraw_page_0".equals(tag)) {
                        return new FragmentWithdrawPageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_withdraw_page is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/layout_game_score_view_0".equals(tag)) {
                        return new LayoutGameScoreViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_score_view is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/layout_loading_view_0".equals(tag)) {
                        // Unlike the other cases, this binding's constructor takes a View array,
                        // the same form the array overload below passes, so the single root is
                        // wrapped in a one-element array. Layout_loading_view can therefore be
                        // built through either getDataBinder overload.
                        return new LayoutLoadingViewBindingImpl(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/layout_toolbar_0".equals(tag)) {
                        return new LayoutToolbarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/layout_user_statistics_0".equals(tag)) {
                        return new LayoutUserStatisticsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_user_statistics is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/loading_item_notification_0".equals(tag)) {
                        return new LoadingItemNotificationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_item_notification is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/loading_layout_leader_board_0".equals(tag)) {
                        return new LoadingLayoutLeaderBoardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_layout_leader_board is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/loading_layout_leader_board_user_0".equals(tag)) {
                        return new LoadingLayoutLeaderBoardUserBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_layout_leader_board_user is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/loading_layout_profile_earning_0".equals(tag)) {
                        return new LoadingLayoutProfileEarningBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for loading_layout_profile_earning is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/paging_state_adapter_notification_0".equals(tag)) {
                        return new PagingStateAdapterNotificationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for paging_state_adapter_notification is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/row_avatar_0".equals(tag)) {
                        return new RowAvatarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_avatar is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/row_country_0".equals(tag)) {
                        return new RowCountryBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_country is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/row_language_0".equals(tag)) {
                        return new RowLanguageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_language is invalid. Received: " + tag);
                }
                case  34: {
                    if ("layout/row_leader_board_user_0".equals(tag)) {
                        return new RowLeaderBoardUserBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_leader_board_user is invalid. Received: " + tag);
                }
                case  35: {
                    if ("layout/row_notification_0".equals(tag)) {
                        return new RowNotificationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_notification is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/row_setting_0".equals(tag)) {
                        return new RowSettingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_setting is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/row_tab_0".equals(tag)) {
                        return new RowTabBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_tab is invalid. Received: " + tag);
                }
                case  38: {
                    if ("layout/session_lib_end_session_dialog_0".equals(tag)) {
                        return new SessionLibEndSessionDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for session_lib_end_session_dialog is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/session_lib_fragment_home_0".equals(tag)) {
                        // Last case, matching the highest number in layoutCodeToId. A layout
                        // appended to the table needs a case after this one, using the next
                        // number.
                        return new SessionLibFragmentHomeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for session_lib_fragment_home is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutCodeToId had no entry for layoutId, since every listed layout
        // returns or throws inside the switch. Null tells the caller that this mapper does not
        // build that layout.
        return null;
    }

    /**
     * Finds the layout resource id for a root view tag through LayoutIdLookup, the reverse of the
     * tag checks in getDataBinder. For "layout/row_tab_0" it returns R.layout.row_tab. For null,
     * or for any tag not in the map, it returns 0, which is not a valid Android resource id and so
     * serves as the not-found value.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag short-circuits to 0 before the map is consulted.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an absent tag. The ternary turns that into 0, because
        // unboxing null into the int return value would throw NullPointerException.
        Integer tmpVal = LayoutIdLookup.layoutTagToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Builds a binding from an array of root views, returning null for a null or empty array
     * before any lookup. Only layout_loading_view, local number 23, has a case here. Any other
     * known layout passes through the switch without a match and also gets null, just as an
     * unknown layout does.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodeToId.get(layoutId);
        if(localizedLayoutId > 0) {
            // The first view's tag alone identifies the layout; the tags of later views are not
            // checked here. views[0] must not be null, or the getTag call throws
            // NullPointerException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // The only multi-view case. The whole array, not just its first element, goes to
                // the binding's constructor.
                case  23: {
                    if ("layout/layout_loading_view_0".equals(tag)) {
                        return new LayoutLoadingViewBindingImpl(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
                }
            }
        }
        // Returned both for layouts missing from layoutCodeToId and for every known layout other
        // than layout_loading_view, because this switch has a single case and no default.
        return null;
    }

    /**
     * Holds binding-property names keyed by their integer ids, and is read only by
     * convertBrIdToString. Ids run densely from 0 to 131, with names in ascending character-code
     * order after "_all" at 0. Uppercase letters therefore sort before lowercase ones:
     * adLoaderDebugger is 2 and adapter is 3.
     */
    public static class BrIdLookup {
        /**
         * The capacity of 132 equals the number of ids, 0 through 131, put below, so the array
         * does not have to grow while the static block fills it.
         */
        public static final SparseArray<String> brIdToName = new SparseArray<String>(132);

        static {
            brIdToName.put(0, "_all");
            brIdToName.put(1, "accountName");
            brIdToName.put(2, "adLoaderDebugger");
            brIdToName.put(3, "adapter");
            brIdToName.put(4, "adapterCountry");
            brIdToName.put(5, "adapterDoubleRevenueFeature");
            brIdToName.put(6, "adapterHistory");
            brIdToName.put(7, "adapterOffers");
            brIdToName.put(8, "adapterProof");
            brIdToName.put(9, "adapterSetting");
            brIdToName.put(10, "adapterSteps");
            brIdToName.put(11, "adapterTemplate");
            brIdToName.put(12, "adapterTop3options");
            brIdToName.put(13, "adapterWithDrawOption");
            brIdToName.put(14, "amount");
            brIdToName.put(15, "appTitle");
            brIdToName.put(16, "baseConfig");
            brIdToName.put(17, "bonusRewardProgress");
            brIdToName.put(18, "clickListener");
            brIdToName.put(19, "coinBalance");
            brIdToName.put(20, "condition");
            brIdToName.put(21, "conditionInfo");
            brIdToName.put(22, "config");
            brIdToName.put(23, "consentRequired");
            brIdToName.put(24, "contentCreatorFeature");
            brIdToName.put(25, "contentCreatorProgramInfo");
            brIdToName.put(26, "contentState");
            brIdToName.put(27, "country");
            brIdToName.put(28, "currentGiveaway");
            brIdToName.put(29, "data");
            brIdToName.put(30, "dialogConfig");
            brIdToName.put(31, "downloadConfig");
            brIdToName.put(32, "earnUpToInterstitial");
            brIdToName.put(33, "earnUpToRewardVideo");
            brIdToName.put(34, "earnedCoins");
            brIdToName.put(35, "email");
            brIdToName.put(36, "exclusiveContentInfo");
            brIdToName.put(37, "facebookRewardData");
            brIdToName.put(38, "fieldInputValue");
            brIdToName.put(39, "generalConfig");
            brIdToName.put(40, "giveaway");
            brIdToName.put(41, "giveawayInfo");
            brIdToName.put(42, "giveawayPageDetails");
            brIdToName.put(43, "hasAllAdLoadedCompletedInitialized");
            brIdToName.put(44, "hasFairBidInterAds");
            brIdToName.put(45, "hasFairBidRewardAds");
            brIdToName.put(46, "hasIronSourceInterAds");
            brIdToName.put(47, "hasIronSourceRewardAds");
            brIdToName.put(48, "hasMaxAdInterAds");
            brIdToName.put(49, "hasMaxAdRewardAds");
            brIdToName.put(50, "hasMaxAdWaterfallInterAds");
            brIdToName.put(51, "hasMaxAdWaterfallRewardAds");
            brIdToName.put(52, "hasMaxAdWaterfallTopAds");
            brIdToName.put(53, "history");
            brIdToName.put(54, "homeConfig");
            brIdToName.put(55, "inputFiled");
            brIdToName.put(56, "isContentLoading");
            brIdToName.put(57, "isSelected");
            brIdToName.put(58, "isUserWinner");
            brIdToName.put(59, "language");
            brIdToName.put(60, "leaderboardProgramInfo");
            brIdToName.put(61, "listener");
            brIdToName.put(62, "loginType");
            // mileStone at 63 and milestoneLevel at 65 differ in letter case yet are separate
            // keys. Lookups go purely by number, and the table does no case folding.
            brIdToName.put(63, "mileStone");
            brIdToName.put(64, "mileStoneAdapter");
            brIdToName.put(65, "milestoneLevel");
            brIdToName.put(66, "milestoneProgramInfo");
            brIdToName.put(67, "moduleConfig");
            brIdToName.put(68, "myReferralsProgramInfo");
            brIdToName.put(69, "name");
            brIdToName.put(70, "needToShowCounter");
            brIdToName.put(71, "notification");
            brIdToName.put(72, "offerwallConfig");
            brIdToName.put(73, "offerwallProviders");
            brIdToName.put(74, "pageDetails");
            brIdToName.put(75, "pendingReward");
            brIdToName.put(76, "pendingRewardData");
            brIdToName.put(77, "photo");
            brIdToName.put(78, "position");
            brIdToName.put(79, "previousGiveawayAdapter");
            brIdToName.put(80, "processing");
            brIdToName.put(81, "proof");
            brIdToName.put(82, "providerImage");
            brIdToName.put(83, "providerInfo");
            brIdToName.put(84, "providerState");
            brIdToName.put(85, "rankOne");
            brIdToName.put(86, "rankThree");
            brIdToName.put(87, "rankTwo");
            brIdToName.put(88, "referralFeature");
            brIdToName.put(89, "rewardAmount");
            brIdToName.put(90, "sectionInfo");
            brIdToName.put(91, "selected");
            brIdToName.put(92, "selectedCountry");
            brIdToName.put(93, "selectedLanguage");
            brIdToName.put(94, "selectedTab");
            brIdToName.put(95, "sessionData");
            brIdToName.put(96, "setting");
            brIdToName.put(97, "shouldHideCloseButton");
            brIdToName.put(98, "shouldShowToolbar");
            brIdToName.put(99, "showAdDebuggerOption");
            brIdToName.put(100, "showBack");
            brIdToName.put(101, "showClose");
            brIdToName.put(102, "showDownloadFeature");
            brIdToName.put(103, "showInfo");
            brIdToName.put(104, "showNotification");
            brIdToName.put(105, "showProfile");
            brIdToName.put(106, "showSetting");
            brIdToName.put(107, "showSwitch");
            brIdToName.put(108, "socialPlatform");
            brIdToName.put(109, "socialPlatformAdapter");
            brIdToName.put(110, "statistics");
            brIdToName.put(111, "stepInfo");
            brIdToName.put(112, "subTitle");
            brIdToName.put(113, "tabModel");
            brIdToName.put(114, "themeConfig");
            brIdToName.put(115, "title");
            brIdToName.put(116, "totalSpentSessionTime");
            brIdToName.put(117, "user");
            brIdToName.put(118, "userBalance");
            brIdToName.put(119, "userBalanceDouble");
            brIdToName.put(120, "userWalletInfo");
            brIdToName.put(121, "walletConfig");
            brIdToName.put(122, "walletLibConfig");
            brIdToName.put(123, "walletProvider");
            brIdToName.put(124, "wasAppLovinMediatorInitialized");
            brIdToName.put(125, "wasAppoDealMediatorInitialized");
            brIdToName.put(126, "wasBannerInitialized");
            brIdToName.put(127, "wasConsentShown");
            brIdToName.put(128, "wasExpanded");
            brIdToName.put(129, "wasFairBidMediatorInitialized");
            brIdToName.put(130, "wasIronSourceMediatorInitialized");
            // 131 is the highest id. Any larger or negative id makes convertBrIdToString return
            // null.
            brIdToName.put(131, "wasMonetizationLibInitialized");
        }
    }

    /**
     * Maps each root tag string to its R.layout id for getLayoutId. The 39 tags correspond one for
     * one to the keys of layoutCodeToId and are the same literals the getDataBinder cases compare
     * against. A tag changed here but not in its case would make getLayoutId return a layout whose
     * binding then fails the tag check.
     */
    public static class LayoutIdLookup {
        /**
         * An initial capacity of 39 makes HashMap use 64 buckets, with a resize threshold of 48 at
         * the default load factor of 0.75, so the 39 entries fit without any rehashing.
         */
        public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(39);

        static {
            // Each tag is the prefix layout/, then the layout name, then _0, exactly as tested in
            // getDataBinder. For instance, this key is the string that case 1 accepts before
            // building ActivityHomeBindingImpl.
            layoutTagToId.put("layout/activity_home_0", R.layout.activity_home);
            layoutTagToId.put("layout/activity_introduction_0", R.layout.activity_introduction);
            layoutTagToId.put("layout/activity_landing_0", R.layout.activity_landing);
            layoutTagToId.put("layout/activity_notification_0", R.layout.activity_notification);
            layoutTagToId.put("layout/activity_social_login_0", R.layout.activity_social_login);
            layoutTagToId.put("layout/activity_welcome_0", R.layout.activity_welcome);
            layoutTagToId.put("layout/bottom_sheet_country_0", R.layout.bottom_sheet_country);
            layoutTagToId.put("layout/bottom_sheet_delete_account_0", R.layout.bottom_sheet_delete_account);
            layoutTagToId.put("layout/bottom_sheet_feedback_0", R.layout.bottom_sheet_feedback);
            layoutTagToId.put("layout/bottom_sheet_language_0", R.layout.bottom_sheet_language);
            layoutTagToId.put("layout/bottom_sheet_rate_0", R.layout.bottom_sheet_rate);
            layoutTagToId.put("layout/dialog_general_0", R.layout.dialog_general);
            layoutTagToId.put("layout/fragment_earning_0", R.layout.fragment_earning);
            layoutTagToId.put("layout/fragment_game_0", R.layout.fragment_game);
            layoutTagToId.put("layout/fragment_home_0", R.layout.fragment_home);
            layoutTagToId.put("layout/fragment_intro_0", R.layout.fragment_intro);
            layoutTagToId.put("layout/fragment_leader_board_0", R.layout.fragment_leader_board);
            layoutTagToId.put("layout/fragment_offers_0", R.layout.fragment_offers);
            layoutTagToId.put("layout/fragment_referral_0", R.layout.fragment_referral);
            layoutTagToId.put("layout/fragment_settings_0", R.layout.fragment_settings);
            layoutTagToId.put("layout/fragment_withdraw_page_0", R.layout.fragment_withdraw_page);
            layoutTagToId.put("layout/layout_game_score_view_0", R.layout.layout_game_score_view);
            // This tag serves both getDataBinder overloads, since case 23 appears in each of their
            // switches.
            layoutTagToId.put("layout/layout_loading_view_0", R.layout.layout_loading_view);
            layoutTagToId.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
            layoutTagToId.put("layout/layout_user_statistics_0", R.layout.layout_user_statistics);
            layoutTagToId.put("layout/loading_item_notification_0", R.layout.loading_item_notification);
            layoutTagToId.put("layout/loading_layout_leader_board_0", R.layout.loading_layout_leader_board);
            layoutTagToId.put("layout/loading_layout_leader_board_user_0", R.layout.loading_layout_leader_board_user);
            layoutTagToId.put("layout/loading_layout_profile_earning_0", R.layout.loading_layout_profile_earning);
            layoutTagToId.put("layout/paging_state_adapter_notification_0", R.layout.paging_state_adapter_notification);
            layoutTagToId.put("layout/row_avatar_0", R.layout.row_avatar);
            layoutTagToId.put("layout/row_country_0", R.layout.row_country);
            layoutTagToId.put("layout/row_language_0", R.layout.row_language);
            layoutTagToId.put("layout/row_leader_board_user_0", R.layout.row_leader_board_user);
            layoutTagToId.put("layout/row_notification_0", R.layout.row_notification);
            layoutTagToId.put("layout/row_setting_0", R.layout.row_setting);
            layoutTagToId.put("layout/row_tab_0", R.layout.row_tab);
            layoutTagToId.put("layout/session_lib_end_session_dialog_0", R.layout.session_lib_end_session_dialog);
            // Last of 39 entries, pairing with local number 39 in layoutCodeToId and with case 39
            // in the single-view getDataBinder.
            layoutTagToId.put("layout/session_lib_fragment_home_0", R.layout.session_lib_fragment_home);
        }
    }
}
