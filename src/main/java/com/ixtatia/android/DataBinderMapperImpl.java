/*
 * Turns an inflated layout's root view into its typed binding object, using the layout's resource
 * id and checking the view's tag string. A resource id is first mapped through layoutIds to a
 * dense local id from 1 to 181. Then (localId - 1) / 50 picks one of four switch helpers, which
 * compares the tag with the expected string and either constructs the binding or throws.
 * getLayoutId goes the other way, from a tag string to a resource id, through a separate lazily
 * built HashMap. Both tables and the switch cases must list the same layouts with the same tag
 * strings.
 */
package com.ixtatia.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ixtatia.android.databinding.ActivityOnboardBloodPressureBindingImpl;
import com.ixtatia.android.databinding.ActivityOnboardGlucometerBindingImpl;
import com.ixtatia.android.databinding.ActivityOnboardOximeterBindingImpl;
import com.ixtatia.android.databinding.ActivityOnboardThermometerBindingImpl;
import com.ixtatia.android.databinding.ActivityQb2FirmwareUpdateBindingImpl;
import com.ixtatia.android.databinding.AddBpManualMeasurementFragmentBindingImpl;
import com.ixtatia.android.databinding.AddWeightManualMeasurementFragmentBindingImpl;
import com.ixtatia.android.databinding.BpMeasurementsHistoryDetailsFragmentBindingImpl;
import com.ixtatia.android.databinding.BpMeasurementsHistoryFragmentBindingImpl;
import com.ixtatia.android.databinding.FragmentQmdMeasurementsBindingImpl;
import com.ixtatia.android.databinding.FragmentSetGoalBindingImpl;
import com.ixtatia.android.databinding.SupportFragmentBindingImpl;
import com.ixtatia.android.databinding.TimerPanelBindingImpl;
import com.ixtatia.android.databinding.WeightSmilePanelBindingImpl;

import unnamed.ActivityCartBinding;
import unnamed.ActivityCheckoutBinding;
import unnamed.ActivityCollectionListBinding;
import unnamed.ActivityProductDetailsBinding;
import unnamed.ActivityProductListBinding;
import unnamed.ActivityQa2FirmwareUpdateBinding;
import unnamed.ActivitySubscriptionOnboardingBinding;
import unnamed.ActivityTrackerDailyGoalCardBinding;
import unnamed.ActivityTrackerHistoryCalendarCardBinding;
import unnamed.ActivityTrackerHistoryFragmentBinding;
import unnamed.ActivityTrackerMainFragmentBinding;
import unnamed.ActivityTrackerMotivationMessageCardBinding;
import unnamed.ActivityTrackerStepsCardBinding;
import unnamed.ActivityTrackerStepsGoalProgressBinding;
import unnamed.ActivityTrackerTodayFragmentBinding;
import unnamed.ActivityTrackerTodayTimelineCardBinding;
import unnamed.ActivityTrackingFloatingActionMenuBinding;
import unnamed.ActivityWhatsNewBinding;
import unnamed.BaseMeasurementBinding;
import unnamed.BodyCompositionListItemBinding;
import unnamed.BpHistoryBpHrChartsBinding;
import unnamed.BpMeasurementListItemNewBinding;
import unnamed.BpMeasurementsListItemBinding;
import unnamed.BpMeasurementsResultFragmentBinding;
import unnamed.BpWeatherBinding;
import unnamed.CalendarLayoutBinding;
import unnamed.CameraGalleryBinding;
import unnamed.CheckoutShippingRatesBinding;
import unnamed.CheckoutTotalSummaryBinding;
import unnamed.CommonEmptyLayoutBinding;
import unnamed.CommonErrorLayoutBinding;
import unnamed.CommonRecyclerViewBinding;
import unnamed.ConnectGoogleFitDialogBinding;
import unnamed.DailyActivityEmptyLayoutBinding;
import unnamed.DeviceSettingsBinding;
import unnamed.DialogAddCuffSizeBinding;
import unnamed.DialogInfoBinding;
import unnamed.DialogProviderReportsSendBinding;
import unnamed.DialogReportsRecipientSelectionBinding;
import unnamed.DialogReportsSendBindingImpl;
import unnamed.EngagementScreenFragmentBinding;
import unnamed.FragmentAddDeviceBinding;
import unnamed.FragmentAddMeasurementToScheduleBinding;
import unnamed.FragmentAddMedicationToScheduleBindingImpl;
import unnamed.FragmentAuthorizeInvitationBinding;
import unnamed.FragmentBpHistoryListBinding;
import unnamed.FragmentClaimMeasurementsListBinding;
import unnamed.FragmentCorrectPositionDranevikArm2Binding;
import unnamed.FragmentDailyActivityBinding;
import unnamed.FragmentDashboardBinding;
import unnamed.FragmentDashboardBloodPressureBinding;
import unnamed.FragmentDashboardGlucoseBinding;
import unnamed.FragmentDashboardSaturationBinding;
import unnamed.FragmentDashboardTemperatureBinding;
import unnamed.FragmentDashboardWeightBinding;
import unnamed.FragmentDataSharingConfirmationBinding;
import unnamed.FragmentDevicesOnboardingBinding;
import unnamed.FragmentGlucoseHistoryChartBinding;
import unnamed.FragmentGlucoseHistoryListBinding;
import unnamed.FragmentGlucosePagerBinding;
import unnamed.FragmentHomeBinding;
import unnamed.FragmentHowToMeasureArmBinding;
import unnamed.FragmentJourneyGalleryBinding;
import unnamed.FragmentNotesListBinding;
import unnamed.FragmentPhotoDialogBinding;
import unnamed.FragmentProfileBinding;
import unnamed.FragmentProfileSettingsBinding;
import unnamed.FragmentDranevikArm2CuffsizeMeasurementBindingImpl;
import unnamed.FragmentQb2FirmwareUpdateStepOffBinding;
import unnamed.FragmentQb2FirmwareUpdateStepOnBinding;
import unnamed.FragmentQb2NewFirmwareAvailableBinding;
import unnamed.FragmentQb2UpdateErrorBinding;
import unnamed.FragmentQb2UpdateSuccessBinding;
import unnamed.FragmentQb2UpdatingBinding;
import unnamed.FragmentReportsListEmptyBinding;
import unnamed.FragmentSaturationChartHistoryBinding;
import unnamed.FragmentSaturationHistoryChartPagerBinding;
import unnamed.FragmentSaturationHistoryListBindingImpl;
import unnamed.FragmentSaturationPagerBinding;
import unnamed.FragmentScheduleListBinding;
import unnamed.FragmentSelectActivityTypeBinding;
import unnamed.FragmentSelectReminderTypeBinding;
import unnamed.FragmentSelectResetDeviceBinding;
import unnamed.FragmentSubscriptionPaywallBinding;
import unnamed.FragmentTemperatureHistoryChartBinding;
import unnamed.FragmentTemperatureHistoryListBinding;
import unnamed.FragmentTemperaturePagerBinding;
import unnamed.FragmentTimelineBinding;
import unnamed.FragmentWeightHistoryChartBinding;
import unnamed.FragmentWeightHistoryListBinding;
import unnamed.FragmentWeightHistoryPagerBinding;
import unnamed.FriendsFamilyFollowMeAddPersonDialogBinding;
import unnamed.FriendsFamilyFollowMeFragmentBinding;
import unnamed.FriendsFamilyFollowMeListItemBinding;
import unnamed.FriendsFamilyFragmentBinding;
import unnamed.FriendsFamilyIFollowFragmentBinding;
import unnamed.FriendsFamilyIFollowListItemBinding;
import unnamed.ItemBodyCompositionListBindingImpl;
import unnamed.ItemChartMarkerBinding;
import unnamed.ItemDashboardVitalsBinding;
import unnamed.ItemDashboardVitalsExtendedBinding;
import unnamed.ItemDoctorInvitationBinding;
import unnamed.ItemGlucoseInfoBinding;
import unnamed.ItemLastMeasurementPremiumBinding;
import unnamed.ItemLastMeasurementRegularBinding;
import unnamed.ItemMeasrementsInfoBinding;
import unnamed.ItemReportBinding;
import unnamed.ItemWeightChartMetricBinding;
import unnamed.LayoutAnnotationItemBinding;
import unnamed.LayoutAnnotationTemplateItemBinding;
import unnamed.LayoutBloodPressureBinding;
import unnamed.LayoutBloodPressureRangeBinding;
import unnamed.LayoutCompleteAllActivitiesBinding;
import unnamed.LayoutDailyActivitiesBinding;
import unnamed.LayoutDailyActivityDaysItemBinding;
import unnamed.LayoutDailyActivityItemBinding;
import unnamed.LayoutDailyActivityTimeBinding;
import unnamed.LayoutDeviceOnboardingItemBinding;
import unnamed.LayoutGlucoseHistoryItemBinding;
import unnamed.LayoutGlucoseHistoryItemWrapperBinding;
import unnamed.LayoutItemGlucoseMeterScanBinding;
import unnamed.LayoutItemGlucoseUnitsBinding;
import unnamed.LayoutItemNotificationBinding;
import unnamed.LayoutJourneyGalleryItemBinding;
import unnamed.LayoutMeasurementTypeItemBinding;
import unnamed.LayoutMinMaxItemBinding;
import unnamed.LayoutNewRemindesListItemWrapperBinding;
import unnamed.LayoutProfilePhotoBinding;
import unnamed.LayoutReminderListItemBinding;
import unnamed.LayoutReminderListMedItemBinding;
import unnamed.LayoutReportNotificationLayoutBinding;
import unnamed.LayoutSaturationHistoryItemBinding;
import unnamed.LayoutSaturationHistoryItemWrapperBinding;
import unnamed.LayoutSaturationMinmaxItemBinding;
import unnamed.LayoutScheduleDayItemBinding;
import unnamed.LayoutScheduleListItemBinding;
import unnamed.LayoutScheduleListItemWrapperBinding;
import unnamed.LayoutScheduleMedicationItemBinding;
import unnamed.LayoutSelectorItemBinding;
import unnamed.LayoutSubscriptionBenefitItemBinding;
import unnamed.LayoutTemperatureHistoryItemBinding;
import unnamed.LayoutTemperatureHistoryItemWrapperBinding;
import unnamed.LayoutTimelineHeaderBinding;
import unnamed.LayoutTimelineItemBinding;
import unnamed.LayoutWeightHistoryItemBinding;
import unnamed.MarketingLoginFragmentItem1Binding;
import unnamed.MarketingLoginFragmentUniversalBinding;
import unnamed.MarketingLoginFragmentWithTextBinding;
import unnamed.MeasurementPanelBinding;
import unnamed.MedicationsAddFragmentBinding;
import unnamed.MedicationsFragmentBinding;
import unnamed.MedicationsItemBinding;
import unnamed.NoBluetoothLayoutBinding;
import unnamed.NumberPickerDialogFragmentBinding;
import unnamed.OnboardingFragmentBindingImpl;
import unnamed.ProfileFragmentBinding;
import unnamed.ReminderListFragmentBinding;
import unnamed.ReportsListBinding;
import unnamed.ScheduleEmptyLayoutBinding;
import unnamed.ScheduleListBinding;
import unnamed.SendHistoryFragmentBinding;
import unnamed.ShippingRateListBindingImpl;
import unnamed.SubscriptionBenefitsBinding;
import unnamed.TimelineEmptyScreenBinding;
import unnamed.TimelineLoadMoreBinding;
import unnamed.TurnOnBluetoothOnboardingFragmentBindingImpl;

/**
 * Holds no instance fields. layoutIds, the LAYOUT_ ids and InnerLayoutIdLookup are all static and
 * are filled once, during class initialization, so every instance answers identically and creating
 * several costs only the objects themselves. The androidx data binding runtime calls the overrides
 * below. Each of them only reads the static tables, and nothing outside the static blocks writes
 * to them, so concurrent callers see the fully filled tables that class initialization published.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 181 with no gaps. Value 0 is reserved because SparseIntArray.get uses
   * it to mean "not registered". The value also decides which createBindingForIds helper handles
   * the layout, at 50 ids per helper.
   */
  private static final int LAYOUT_ACTIVITYCART = 1;

  /**
   * Each value is also a case label in exactly one switch helper. Equal values always fall in the
   * same 50-id block, so they always meet in the same switch, and Java rejects two equal labels in
   * one switch. A duplicated value therefore fails to build instead of silently routing two
   * layouts to one binding.
   */
  private static final int LAYOUT_ACTIVITYCHECKOUT = 2;

  private static final int LAYOUT_ACTIVITYCOLLECTIONLIST = 3;

  /**
   * Ids 4 to 7 build Impl classes from the com.ixtatia.android.databinding package, while ids 1 to
   * 3 build classes imported from the package named unnamed. Nothing in the numeric id records
   * which package serves it, so the switch case is the only place that shows which class a layout
   * produces.
   */
  private static final int LAYOUT_ACTIVITYONBOARDBLOODPRESSURE = 4;

  private static final int LAYOUT_ACTIVITYONBOARDGLUCOMETER = 5;

  private static final int LAYOUT_ACTIVITYONBOARDOXIMETER = 6;

  private static final int LAYOUT_ACTIVITYONBOARDTHERMOMETER = 7;

  private static final int LAYOUT_ACTIVITYPRODUCTDETAILS = 8;

  private static final int LAYOUT_ACTIVITYPRODUCTLIST = 9;

  private static final int LAYOUT_ACTIVITYQA2FIRMWAREUPDATE = 10;

  /**
   * Id 11 resolves to ActivityQb2FirmwareUpdateBindingImpl, while id 10, whose layout name differs
   * by one letter, resolves to ActivityQa2FirmwareUpdateBinding without the Impl suffix. The two
   * layouts have separate cases and separate tag strings, so changing one does not affect the
   * other.
   */
  private static final int LAYOUT_ACTIVITYQB2FIRMWAREUPDATE = 11;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONONBOARDING = 12;

  private static final int LAYOUT_ACTIVITYTRACKERDAILYGOALCARD = 13;

  private static final int LAYOUT_ACTIVITYTRACKERHISTORYCALENDARCARD = 14;

  private static final int LAYOUT_ACTIVITYTRACKERHISTORYFRAGMENT = 15;

  private static final int LAYOUT_ACTIVITYTRACKERMAINFRAGMENT = 16;

  private static final int LAYOUT_ACTIVITYTRACKERMOTIVATIONMESSAGECARD = 17;

  private static final int LAYOUT_ACTIVITYTRACKERSTEPSCARD = 18;

  private static final int LAYOUT_ACTIVITYTRACKERSTEPSGOALPROGRESS = 19;

  private static final int LAYOUT_ACTIVITYTRACKERTODAYFRAGMENT = 20;

  private static final int LAYOUT_ACTIVITYTRACKERTODAYTIMELINECARD = 21;

  private static final int LAYOUT_ACTIVITYTRACKINGFLOATINGACTIONMENU = 22;

  private static final int LAYOUT_ACTIVITYWHATSNEW = 23;

  /**
   * Ids 24 and 25 also construct Impl classes. Each helper's declared return type is
   * ViewDataBinding whatever the concrete class, so code that needs the layout's own binding type
   * has to cast the result of getDataBinder.
   */
  private static final int LAYOUT_ADDBPMANUALMEASUREMENTFRAGMENT = 24;

  private static final int LAYOUT_ADDWEIGHTMANUALMEASUREMENTFRAGMENT = 25;

  private static final int LAYOUT_BODYCOMPOSITIONLISTITEM = 26;

  private static final int LAYOUT_BPHISTORYBPHRCHARTS = 27;

  private static final int LAYOUT_BPMEASUREMENTLISTITEMNEW = 28;

  private static final int LAYOUT_BPMEASUREMENTSHISTORYDETAILSFRAGMENT = 29;

  private static final int LAYOUT_BPMEASUREMENTSHISTORYFRAGMENT = 30;

  private static final int LAYOUT_BPMEASUREMENTSLISTITEM = 31;

  private static final int LAYOUT_BPMEASUREMENTSRESULTFRAGMENT = 32;

  /**
   * The layout bp_measurements_weather_info is served by BpWeatherBinding, a class whose name does
   * not follow the layout name. Searching for a class named after the layout finds nothing; the
   * switch case in createBindingForIds1To50 is where the pairing is made.
   */
  private static final int LAYOUT_BPMEASUREMENTSWEATHERINFO = 33;

  private static final int LAYOUT_CALENDARLAYOUT = 34;

  private static final int LAYOUT_CHECKOUTSHIPPINGRATES = 35;

  private static final int LAYOUT_CHECKOUTTOTALSUMMARY = 36;

  private static final int LAYOUT_COMMONEMPTYLAYOUT = 37;

  private static final int LAYOUT_COMMONERRORLAYOUT = 38;

  private static final int LAYOUT_COMMONRECYCLERVIEW = 39;

  private static final int LAYOUT_CONNECTGOOGLEFITDIALOG = 40;

  private static final int LAYOUT_DAILYACTIVITYEMPTYLAYOUT = 41;

  private static final int LAYOUT_DIALOGADDCUFFSIZE = 42;

  private static final int LAYOUT_DIALOGINFO = 43;

  private static final int LAYOUT_DIALOGPROVIDERREPORTSSEND = 44;

  private static final int LAYOUT_DIALOGREPORTSRECIPIENTSELECTION = 45;

  private static final int LAYOUT_DIALOGREPORTSSEND = 46;

  private static final int LAYOUT_ENGAGEMENTSCREENFRAGMENT = 47;

  private static final int LAYOUT_FRAGMENTADDDEVICE = 48;

  private static final int LAYOUT_FRAGMENTADDMEASUREMENTTOSCHEDULE = 49;

  /**
   * This is the last id of block 0: (50 - 1) / 50 = 0 sends it to createBindingForIds1To50.
   * Without the minus one, 50 / 50 would give 1 and send it to createBindingForIds51To100, which
   * has no case for 50 and would return null.
   */
  private static final int LAYOUT_FRAGMENTADDMEDICATIONTOSCHEDULE = 50;

  /**
   * This is the first id of block 1: (51 - 1) / 50 = 1 selects createBindingForIds51To100. Every
   * id from here to 100 goes to that helper.
   */
  private static final int LAYOUT_FRAGMENTAUTHORIZEINVITATION = 51;

  private static final int LAYOUT_FRAGMENTBPHISTORYLIST = 52;

  private static final int LAYOUT_FRAGMENTCLAIMMEASUREMENTSLIST = 53;

  /**
   * The constant's name differs from the layout it registers,
   * fragment_correct_position_dranevik_arm2. Only the put in the static block, the case in
   * createBindingForIds51To100 and the matching tag string tie id 54 to that layout, so a rename
   * has to keep all three consistent.
   */
  private static final int LAYOUT_FRAGMENTCORRECTPOSITIONQARDIOARM2 = 54;

  private static final int LAYOUT_FRAGMENTDAILYACTIVITY = 55;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 56;

  private static final int LAYOUT_FRAGMENTDASHBOARDBLOODPRESSURE = 57;

  private static final int LAYOUT_FRAGMENTDASHBOARDGLUCOSE = 58;

  private static final int LAYOUT_FRAGMENTDASHBOARDSATURATION = 59;

  private static final int LAYOUT_FRAGMENTDASHBOARDTEMPERATURE = 60;

  private static final int LAYOUT_FRAGMENTDASHBOARDWEIGHT = 61;

  private static final int LAYOUT_FRAGMENTDATASHARINGCONFIRMATION = 62;

  private static final int LAYOUT_FRAGMENTDEVICESONBOARDING = 63;

  private static final int LAYOUT_FRAGMENTGLUCOSEHISTORYCHART = 64;

  private static final int LAYOUT_FRAGMENTGLUCOSEHISTORYLIST = 65;

  private static final int LAYOUT_FRAGMENTGLUCOSEPAGER = 66;

  private static final int LAYOUT_FRAGMENTHOME = 67;

  private static final int LAYOUT_FRAGMENTHOWTOMEASUREARM = 68;

  private static final int LAYOUT_FRAGMENTJOURNEYGALLERY = 69;

  private static final int LAYOUT_FRAGMENTNOTESLIST = 70;

  /**
   * Registered for fragment_photo_chooser. The binding class built for it is CameraGalleryBinding,
   * not a class named after the layout.
   */
  private static final int LAYOUT_FRAGMENTPHOTOCHOOSER = 71;

  private static final int LAYOUT_FRAGMENTPHOTODIALOG = 72;

  private static final int LAYOUT_FRAGMENTPROFILE = 73;

  private static final int LAYOUT_FRAGMENTPROFILESETTINGS = 74;

  /**
   * This id has the same naming gap as id 54: the layout is
   * fragment_dranevik_arm2_cuffsize_measurement. Its binding is an Impl class imported from the
   * package named unnamed, not from com.ixtatia.android.databinding like most other Impl classes
   * here.
   */
  private static final int LAYOUT_FRAGMENTQARDIOARM2CUFFSIZEMEASUREMENT = 75;

  private static final int LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPOFF = 76;

  private static final int LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPON = 77;

  private static final int LAYOUT_FRAGMENTQB2NEWFIRMWAREAVAILABLE = 78;

  private static final int LAYOUT_FRAGMENTQB2UPDATEERROR = 79;

  private static final int LAYOUT_FRAGMENTQB2UPDATESUCCESS = 80;

  private static final int LAYOUT_FRAGMENTQB2UPDATING = 81;

  private static final int LAYOUT_FRAGMENTQMDMEASUREMENTS = 82;

  /**
   * fragment_reminders_list builds ScheduleListBinding, while fragment_schedule_list at id 90
   * builds FragmentScheduleListBinding. The two similar class names belong to different layouts
   * and cannot be swapped.
   */
  private static final int LAYOUT_FRAGMENTREMINDERSLIST = 83;

  /**
   * fragment_reports_list builds ReportsListBinding, while its neighbour
   * fragment_reports_list_empty at id 85 builds FragmentReportsListEmptyBinding. The Fragment
   * prefix of the layout name carries into one class name and not the other.
   */
  private static final int LAYOUT_FRAGMENTREPORTSLIST = 84;

  private static final int LAYOUT_FRAGMENTREPORTSLISTEMPTY = 85;

  private static final int LAYOUT_FRAGMENTSATURATIONCHARTHISTORY = 86;

  private static final int LAYOUT_FRAGMENTSATURATIONHISTORYCHARTPAGER = 87;

  private static final int LAYOUT_FRAGMENTSATURATIONHISTORYLIST = 88;

  private static final int LAYOUT_FRAGMENTSATURATIONPAGER = 89;

  private static final int LAYOUT_FRAGMENTSCHEDULELIST = 90;

  private static final int LAYOUT_FRAGMENTSELECTACTIVITYTYPE = 91;

  private static final int LAYOUT_FRAGMENTSELECTREMINDERTYPE = 92;

  private static final int LAYOUT_FRAGMENTSELECTRESETDEVICE = 93;

  private static final int LAYOUT_FRAGMENTSETGOAL = 94;

  /**
   * fragment_subscription_onboarding_benefits builds SubscriptionBenefitsBinding. Neither the
   * layout name nor this constant hints at that class.
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONONBOARDINGBENEFITS = 95;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPAYWALL = 96;

  private static final int LAYOUT_FRAGMENTTEMPERATUREHISTORYCHART = 97;

  private static final int LAYOUT_FRAGMENTTEMPERATUREHISTORYLIST = 98;

  private static final int LAYOUT_FRAGMENTTEMPERATUREPAGER = 99;

  /**
   * This is the last id of block 1: (100 - 1) / 50 = 1. Dividing 100 / 50 without the subtraction
   * would give 2 and send it to the wrong helper.
   */
  private static final int LAYOUT_FRAGMENTTIMELINE = 100;

  /**
   * This is the first id of block 2: (101 - 1) / 50 = 2, which selects
   * createBindingForIds101To150.
   */
  private static final int LAYOUT_FRAGMENTWEIGHTHISTORYCHART = 101;

  private static final int LAYOUT_FRAGMENTWEIGHTHISTORYLIST = 102;

  private static final int LAYOUT_FRAGMENTWEIGHTHISTORYPAGER = 103;

  private static final int LAYOUT_FRIENDSFAMILYFOLLOWMEADDPERSONDIALOG = 104;

  private static final int LAYOUT_FRIENDSFAMILYFOLLOWMEFRAGMENT = 105;

  private static final int LAYOUT_FRIENDSFAMILYFOLLOWMELISTITEM = 106;

  private static final int LAYOUT_FRIENDSFAMILYFRAGMENT = 107;

  private static final int LAYOUT_FRIENDSFAMILYIFOLLOWFRAGMENT = 108;

  private static final int LAYOUT_FRIENDSFAMILYIFOLLOWLISTITEM = 109;

  /**
   * item_body_composition_list (110) and body_composition_list_item (26) are separate layouts with
   * separate bindings, ItemBodyCompositionListBindingImpl and BodyCompositionListItemBinding. They
   * are handled by different helpers, so a change to one case does not touch the other.
   */
  private static final int LAYOUT_ITEMBODYCOMPOSITIONLIST = 110;

  private static final int LAYOUT_ITEMCHARTMARKER = 111;

  private static final int LAYOUT_ITEMDASHBOARDVITALS = 112;

  private static final int LAYOUT_ITEMDASHBOARDVITALSEXTENDED = 113;

  private static final int LAYOUT_ITEMDOCTORINVITATION = 114;

  private static final int LAYOUT_ITEMGLUCOSEINFO = 115;

  private static final int LAYOUT_ITEMLASTMEASUREMENTPREMIUM = 116;

  private static final int LAYOUT_ITEMLASTMEASUREMENTREGULAR = 117;

  private static final int LAYOUT_ITEMMEASRMENTSINFO = 118;

  private static final int LAYOUT_ITEMREPORT = 119;

  private static final int LAYOUT_ITEMWEIGHTCHARTMETRIC = 120;

  private static final int LAYOUT_LAYOUTANNOTATIONITEM = 121;

  private static final int LAYOUT_LAYOUTANNOTATIONTEMPLATEITEM = 122;

  private static final int LAYOUT_LAYOUTBLOODPRESSURE = 123;

  private static final int LAYOUT_LAYOUTBLOODPRESSURERANGE = 124;

  private static final int LAYOUT_LAYOUTCOMPLETEALLACTIVITIES = 125;

  private static final int LAYOUT_LAYOUTDAILYACTIVITIES = 126;

  private static final int LAYOUT_LAYOUTDAILYACTIVITYDAYSITEM = 127;

  private static final int LAYOUT_LAYOUTDAILYACTIVITYITEM = 128;

  private static final int LAYOUT_LAYOUTDAILYACTIVITYTIME = 129;

  private static final int LAYOUT_LAYOUTDEVICEONBOARDINGITEM = 130;

  private static final int LAYOUT_LAYOUTGLUCOSEHISTORYITEM = 131;

  private static final int LAYOUT_LAYOUTGLUCOSEHISTORYITEMWRAPPER = 132;

  private static final int LAYOUT_LAYOUTITEMGLUCOSEMETERSCAN = 133;

  private static final int LAYOUT_LAYOUTITEMGLUCOSEUNITS = 134;

  private static final int LAYOUT_LAYOUTITEMNOTIFICATION = 135;

  private static final int LAYOUT_LAYOUTJOURNEYGALLERYITEM = 136;

  private static final int LAYOUT_LAYOUTMEASUREMENTTYPEITEM = 137;

  private static final int LAYOUT_LAYOUTMINMAXITEM = 138;

  private static final int LAYOUT_LAYOUTNEWREMINDESLISTITEMWRAPPER = 139;

  private static final int LAYOUT_LAYOUTPROFILEPHOTO = 140;

  private static final int LAYOUT_LAYOUTREMINDERLISTITEM = 141;

  private static final int LAYOUT_LAYOUTREMINDERLISTMEDITEM = 142;

  private static final int LAYOUT_LAYOUTREPORTNOTIFICATIONLAYOUT = 143;

  private static final int LAYOUT_LAYOUTSATURATIONHISTORYITEM = 144;

  private static final int LAYOUT_LAYOUTSATURATIONHISTORYITEMWRAPPER = 145;

  private static final int LAYOUT_LAYOUTSATURATIONMINMAXITEM = 146;

  private static final int LAYOUT_LAYOUTSCHEDULEDAYITEM = 147;

  private static final int LAYOUT_LAYOUTSCHEDULELISTITEM = 148;

  private static final int LAYOUT_LAYOUTSCHEDULELISTITEMWRAPPER = 149;

  /**
   * This is the last id of block 2: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_LAYOUTSCHEDULEMEDICATIONITEM = 150;

  /**
   * This is the first id of block 3: (151 - 1) / 50 = 3. It and every id up to 181 go to
   * createBindingForIds151To180.
   */
  private static final int LAYOUT_LAYOUTSELECTORITEM = 151;

  private static final int LAYOUT_LAYOUTSUBSCRIPTIONBENEFITITEM = 152;

  private static final int LAYOUT_LAYOUTTEMPERATUREHISTORYITEM = 153;

  private static final int LAYOUT_LAYOUTTEMPERATUREHISTORYITEMWRAPPER = 154;

  private static final int LAYOUT_LAYOUTTIMELINEHEADER = 155;

  private static final int LAYOUT_LAYOUTTIMELINEITEM = 156;

  private static final int LAYOUT_LAYOUTWEIGHTHISTORYITEM = 157;

  private static final int LAYOUT_MARKETINGLOGINFRAGMENTITEM1 = 158;

  private static final int LAYOUT_MARKETINGLOGINFRAGMENTUNIVERSAL = 159;

  private static final int LAYOUT_MARKETINGLOGINFRAGMENTWITHTEXT = 160;

  private static final int LAYOUT_MEASUREMENTPANEL = 161;

  private static final int LAYOUT_MEDICATIONSADDFRAGMENT = 162;

  private static final int LAYOUT_MEDICATIONSFRAGMENT = 163;

  private static final int LAYOUT_MEDICATIONSITEM = 164;

  private static final int LAYOUT_NOBLUETOOTHLAYOUT = 165;

  private static final int LAYOUT_NUMBERPICKERDIALOGFRAGMENT = 166;

  private static final int LAYOUT_ONBOARDINGFRAGMENT = 167;

  private static final int LAYOUT_PROFILEFRAGMENT = 168;

  private static final int LAYOUT_REMINDERLISTFRAGMENT = 169;

  private static final int LAYOUT_SCHEDULEEMPTYLAYOUT = 170;

  private static final int LAYOUT_SENDHISTORYFRAGMENT = 171;

  /**
   * settings_fragment builds DeviceSettingsBinding. It is a different layout from
   * fragment_profile_settings at id 74, which builds FragmentProfileSettingsBinding.
   */
  private static final int LAYOUT_SETTINGSFRAGMENT = 172;

  private static final int LAYOUT_SHIPPINGRATELIST = 173;

  private static final int LAYOUT_SUPPORTFRAGMENT = 174;

  private static final int LAYOUT_TIMELINEEMPTYSCREEN = 175;

  private static final int LAYOUT_TIMELINELOADMORE = 176;

  private static final int LAYOUT_TIMERPANEL = 177;

  private static final int LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT = 178;

  /**
   * weight_measurement_date_panel builds BaseMeasurementBinding, a class name with no relation to
   * the layout name.
   */
  private static final int LAYOUT_WEIGHTMEASUREMENTDATEPANEL = 179;

  /**
   * Ids 179 to 181 do not follow the alphabetical order of their layout names, since
   * weight_last_measurement_details_fragment sorts before weight_smile_panel yet gets the higher
   * id. Order carries no meaning, because routing depends only on which 50-id range a value falls
   * in.
   */
  private static final int LAYOUT_WEIGHTSMILEPANEL = 180;

  /**
   * Highest id: (181 - 1) / 50 = 3. Values up to 200 would still give 3, while 201 gives 4, a
   * block index that getDataBinder's switch has no case for, so such a layout would come back as
   * null.
   */
  private static final int LAYOUT_WEIGHTLASTMEASUREMENTDETAILSFRAGMENT = 181;

  /**
   * Capacity 181 matches the number of LAYOUT_ constants, so the static block fills the array
   * without it growing. Keys are R.layout ids and values are the local ids 1..181 used by the
   * switch helpers.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(181);

  static {
    // Keys are R.layout resource ids, whose numeric values come from the resource build and are
    // not visible here. This block runs once when the class initializes, before any getDataBinder
    // call can read the array. SparseIntArray keeps its keys sorted and looks them up by binary
    // search, so with 181 keys a get needs at most 8 comparisons, because 2 to the 8th is 256.
    layoutIds.put(R.layout.activity_cart, LAYOUT_ACTIVITYCART);
    layoutIds.put(R.layout.activity_checkout, LAYOUT_ACTIVITYCHECKOUT);
    layoutIds.put(R.layout.activity_collection_list, LAYOUT_ACTIVITYCOLLECTIONLIST);
    layoutIds.put(R.layout.activity_onboard_blood_pressure, LAYOUT_ACTIVITYONBOARDBLOODPRESSURE);
    layoutIds.put(R.layout.activity_onboard_glucometer, LAYOUT_ACTIVITYONBOARDGLUCOMETER);
    layoutIds.put(R.layout.activity_onboard_oximeter, LAYOUT_ACTIVITYONBOARDOXIMETER);
    layoutIds.put(R.layout.activity_onboard_thermometer, LAYOUT_ACTIVITYONBOARDTHERMOMETER);
    layoutIds.put(R.layout.activity_product_details, LAYOUT_ACTIVITYPRODUCTDETAILS);
    layoutIds.put(R.layout.activity_product_list, LAYOUT_ACTIVITYPRODUCTLIST);
    layoutIds.put(R.layout.activity_qa2_firmware_update, LAYOUT_ACTIVITYQA2FIRMWAREUPDATE);
    layoutIds.put(R.layout.activity_qb2_firmware_update, LAYOUT_ACTIVITYQB2FIRMWAREUPDATE);
    layoutIds.put(R.layout.activity_subscription_onboarding, LAYOUT_ACTIVITYSUBSCRIPTIONONBOARDING);
    layoutIds.put(R.layout.activity_tracker_daily_goal_card, LAYOUT_ACTIVITYTRACKERDAILYGOALCARD);
    layoutIds.put(R.layout.activity_tracker_history_calendar_card, LAYOUT_ACTIVITYTRACKERHISTORYCALENDARCARD);
    layoutIds.put(R.layout.activity_tracker_history_fragment, LAYOUT_ACTIVITYTRACKERHISTORYFRAGMENT);
    layoutIds.put(R.layout.activity_tracker_main_fragment, LAYOUT_ACTIVITYTRACKERMAINFRAGMENT);
    layoutIds.put(R.layout.activity_tracker_motivation_message_card, LAYOUT_ACTIVITYTRACKERMOTIVATIONMESSAGECARD);
    layoutIds.put(R.layout.activity_tracker_steps_card, LAYOUT_ACTIVITYTRACKERSTEPSCARD);
    layoutIds.put(R.layout.activity_tracker_steps_goal_progress, LAYOUT_ACTIVITYTRACKERSTEPSGOALPROGRESS);
    layoutIds.put(R.layout.activity_tracker_today_fragment, LAYOUT_ACTIVITYTRACKERTODAYFRAGMENT);
    layoutIds.put(R.layout.activity_tracker_today_timeline_card, LAYOUT_ACTIVITYTRACKERTODAYTIMELINECARD);
    layoutIds.put(R.layout.activity_tracking_floating_action_menu, LAYOUT_ACTIVITYTRACKINGFLOATINGACTIONMENU);
    layoutIds.put(R.layout.activity_whats_new, LAYOUT_ACTIVITYWHATSNEW);
    layoutIds.put(R.layout.add_bp_manual_measurement_fragment, LAYOUT_ADDBPMANUALMEASUREMENTFRAGMENT);
    layoutIds.put(R.layout.add_weight_manual_measurement_fragment, LAYOUT_ADDWEIGHTMANUALMEASUREMENTFRAGMENT);
    layoutIds.put(R.layout.body_composition_list_item, LAYOUT_BODYCOMPOSITIONLISTITEM);
    layoutIds.put(R.layout.bp_history_bp_hr_charts, LAYOUT_BPHISTORYBPHRCHARTS);
    layoutIds.put(R.layout.bp_measurement_list_item_new, LAYOUT_BPMEASUREMENTLISTITEMNEW);
    layoutIds.put(R.layout.bp_measurements_history_details_fragment, LAYOUT_BPMEASUREMENTSHISTORYDETAILSFRAGMENT);
    layoutIds.put(R.layout.bp_measurements_history_fragment, LAYOUT_BPMEASUREMENTSHISTORYFRAGMENT);
    layoutIds.put(R.layout.bp_measurements_list_item, LAYOUT_BPMEASUREMENTSLISTITEM);
    layoutIds.put(R.layout.bp_measurements_result_fragment, LAYOUT_BPMEASUREMENTSRESULTFRAGMENT);
    // Links bp_measurements_weather_info to id 33. The case for 33 is where the differently named
    // BpWeatherBinding is constructed.
    layoutIds.put(R.layout.bp_measurements_weather_info, LAYOUT_BPMEASUREMENTSWEATHERINFO);
    layoutIds.put(R.layout.calendar_layout, LAYOUT_CALENDARLAYOUT);
    layoutIds.put(R.layout.checkout_shipping_rates, LAYOUT_CHECKOUTSHIPPINGRATES);
    layoutIds.put(R.layout.checkout_total_summary, LAYOUT_CHECKOUTTOTALSUMMARY);
    layoutIds.put(R.layout.common_empty_layout, LAYOUT_COMMONEMPTYLAYOUT);
    layoutIds.put(R.layout.common_error_layout, LAYOUT_COMMONERRORLAYOUT);
    layoutIds.put(R.layout.common_recycler_view, LAYOUT_COMMONRECYCLERVIEW);
    layoutIds.put(R.layout.connect_google_fit_dialog, LAYOUT_CONNECTGOOGLEFITDIALOG);
    layoutIds.put(R.layout.daily_activity_empty_layout, LAYOUT_DAILYACTIVITYEMPTYLAYOUT);
    layoutIds.put(R.layout.dialog_add_cuff_size, LAYOUT_DIALOGADDCUFFSIZE);
    layoutIds.put(R.layout.dialog_info, LAYOUT_DIALOGINFO);
    layoutIds.put(R.layout.dialog_provider_reports_send, LAYOUT_DIALOGPROVIDERREPORTSSEND);
    layoutIds.put(R.layout.dialog_reports_recipient_selection, LAYOUT_DIALOGREPORTSRECIPIENTSELECTION);
    layoutIds.put(R.layout.dialog_reports_send, LAYOUT_DIALOGREPORTSSEND);
    layoutIds.put(R.layout.engagement_screen_fragment, LAYOUT_ENGAGEMENTSCREENFRAGMENT);
    layoutIds.put(R.layout.fragment_add_device, LAYOUT_FRAGMENTADDDEVICE);
    layoutIds.put(R.layout.fragment_add_measurement_to_schedule, LAYOUT_FRAGMENTADDMEASUREMENTTOSCHEDULE);
    layoutIds.put(R.layout.fragment_add_medication_to_schedule, LAYOUT_FRAGMENTADDMEDICATIONTOSCHEDULE);
    layoutIds.put(R.layout.fragment_authorize_invitation, LAYOUT_FRAGMENTAUTHORIZEINVITATION);
    layoutIds.put(R.layout.fragment_bp_history_list, LAYOUT_FRAGMENTBPHISTORYLIST);
    layoutIds.put(R.layout.fragment_claim_measurements_list, LAYOUT_FRAGMENTCLAIMMEASUREMENTSLIST);
    // Registers fragment_correct_position_dranevik_arm2 under id 54. SparseIntArray.put replaces
    // any earlier value for the same key, so if two lines here named the same R.layout id, only
    // the later id would take effect.
    layoutIds.put(R.layout.fragment_correct_position_dranevik_arm2, LAYOUT_FRAGMENTCORRECTPOSITIONQARDIOARM2);
    layoutIds.put(R.layout.fragment_daily_activity, LAYOUT_FRAGMENTDAILYACTIVITY);
    layoutIds.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    layoutIds.put(R.layout.fragment_dashboard_blood_pressure, LAYOUT_FRAGMENTDASHBOARDBLOODPRESSURE);
    layoutIds.put(R.layout.fragment_dashboard_glucose, LAYOUT_FRAGMENTDASHBOARDGLUCOSE);
    layoutIds.put(R.layout.fragment_dashboard_saturation, LAYOUT_FRAGMENTDASHBOARDSATURATION);
    layoutIds.put(R.layout.fragment_dashboard_temperature, LAYOUT_FRAGMENTDASHBOARDTEMPERATURE);
    layoutIds.put(R.layout.fragment_dashboard_weight, LAYOUT_FRAGMENTDASHBOARDWEIGHT);
    layoutIds.put(R.layout.fragment_data_sharing_confirmation, LAYOUT_FRAGMENTDATASHARINGCONFIRMATION);
    layoutIds.put(R.layout.fragment_devices_onboarding, LAYOUT_FRAGMENTDEVICESONBOARDING);
    layoutIds.put(R.layout.fragment_glucose_history_chart, LAYOUT_FRAGMENTGLUCOSEHISTORYCHART);
    layoutIds.put(R.layout.fragment_glucose_history_list, LAYOUT_FRAGMENTGLUCOSEHISTORYLIST);
    layoutIds.put(R.layout.fragment_glucose_pager, LAYOUT_FRAGMENTGLUCOSEPAGER);
    layoutIds.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(R.layout.fragment_how_to_measure_arm, LAYOUT_FRAGMENTHOWTOMEASUREARM);
    layoutIds.put(R.layout.fragment_journey_gallery, LAYOUT_FRAGMENTJOURNEYGALLERY);
    layoutIds.put(R.layout.fragment_notes_list, LAYOUT_FRAGMENTNOTESLIST);
    // fragment_photo_chooser gets id 71, whose case constructs CameraGalleryBinding after checking
    // the tag "layout/fragment_photo_chooser_0".
    layoutIds.put(R.layout.fragment_photo_chooser, LAYOUT_FRAGMENTPHOTOCHOOSER);
    layoutIds.put(R.layout.fragment_photo_dialog, LAYOUT_FRAGMENTPHOTODIALOG);
    layoutIds.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIds.put(R.layout.fragment_profile_settings, LAYOUT_FRAGMENTPROFILESETTINGS);
    layoutIds.put(R.layout.fragment_dranevik_arm2_cuffsize_measurement, LAYOUT_FRAGMENTQARDIOARM2CUFFSIZEMEASUREMENT);
    layoutIds.put(R.layout.fragment_qb2_firmware_update_step_off, LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPOFF);
    layoutIds.put(R.layout.fragment_qb2_firmware_update_step_on, LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPON);
    layoutIds.put(R.layout.fragment_qb2_new_firmware_available, LAYOUT_FRAGMENTQB2NEWFIRMWAREAVAILABLE);
    layoutIds.put(R.layout.fragment_qb2_update_error, LAYOUT_FRAGMENTQB2UPDATEERROR);
    layoutIds.put(R.layout.fragment_qb2_update_success, LAYOUT_FRAGMENTQB2UPDATESUCCESS);
    layoutIds.put(R.layout.fragment_qb2_updating, LAYOUT_FRAGMENTQB2UPDATING);
    layoutIds.put(R.layout.fragment_qmd_measurements, LAYOUT_FRAGMENTQMDMEASUREMENTS);
    // fragment_reminders_list gets id 83. It has to stay distinct from fragment_schedule_list at
    // 90 even though the class built for 83 is named ScheduleListBinding.
    layoutIds.put(R.layout.fragment_reminders_list, LAYOUT_FRAGMENTREMINDERSLIST);
    layoutIds.put(R.layout.fragment_reports_list, LAYOUT_FRAGMENTREPORTSLIST);
    layoutIds.put(R.layout.fragment_reports_list_empty, LAYOUT_FRAGMENTREPORTSLISTEMPTY);
    layoutIds.put(R.layout.fragment_saturation_chart_history, LAYOUT_FRAGMENTSATURATIONCHARTHISTORY);
    layoutIds.put(R.layout.fragment_saturation_history_chart_pager, LAYOUT_FRAGMENTSATURATIONHISTORYCHARTPAGER);
    layoutIds.put(R.layout.fragment_saturation_history_list, LAYOUT_FRAGMENTSATURATIONHISTORYLIST);
    layoutIds.put(R.layout.fragment_saturation_pager, LAYOUT_FRAGMENTSATURATIONPAGER);
    layoutIds.put(R.layout.fragment_schedule_list, LAYOUT_FRAGMENTSCHEDULELIST);
    layoutIds.put(R.layout.fragment_select_activity_type, LAYOUT_FRAGMENTSELECTACTIVITYTYPE);
    layoutIds.put(R.layout.fragment_select_reminder_type, LAYOUT_FRAGMENTSELECTREMINDERTYPE);
    layoutIds.put(R.layout.fragment_select_reset_device, LAYOUT_FRAGMENTSELECTRESETDEVICE);
    layoutIds.put(R.layout.fragment_set_goal, LAYOUT_FRAGMENTSETGOAL);
    layoutIds.put(R.layout.fragment_subscription_onboarding_benefits, LAYOUT_FRAGMENTSUBSCRIPTIONONBOARDINGBENEFITS);
    layoutIds.put(R.layout.fragment_subscription_paywall, LAYOUT_FRAGMENTSUBSCRIPTIONPAYWALL);
    layoutIds.put(R.layout.fragment_temperature_history_chart, LAYOUT_FRAGMENTTEMPERATUREHISTORYCHART);
    layoutIds.put(R.layout.fragment_temperature_history_list, LAYOUT_FRAGMENTTEMPERATUREHISTORYLIST);
    layoutIds.put(R.layout.fragment_temperature_pager, LAYOUT_FRAGMENTTEMPERATUREPAGER);
    layoutIds.put(R.layout.fragment_timeline, LAYOUT_FRAGMENTTIMELINE);
    layoutIds.put(R.layout.fragment_weight_history_chart, LAYOUT_FRAGMENTWEIGHTHISTORYCHART);
    layoutIds.put(R.layout.fragment_weight_history_list, LAYOUT_FRAGMENTWEIGHTHISTORYLIST);
    layoutIds.put(R.layout.fragment_weight_history_pager, LAYOUT_FRAGMENTWEIGHTHISTORYPAGER);
    layoutIds.put(R.layout.friends_family_follow_me_add_person_dialog, LAYOUT_FRIENDSFAMILYFOLLOWMEADDPERSONDIALOG);
    layoutIds.put(R.layout.friends_family_follow_me_fragment, LAYOUT_FRIENDSFAMILYFOLLOWMEFRAGMENT);
    layoutIds.put(R.layout.friends_family_follow_me_list_item, LAYOUT_FRIENDSFAMILYFOLLOWMELISTITEM);
    layoutIds.put(R.layout.friends_family_fragment, LAYOUT_FRIENDSFAMILYFRAGMENT);
    layoutIds.put(R.layout.friends_family_i_follow_fragment, LAYOUT_FRIENDSFAMILYIFOLLOWFRAGMENT);
    layoutIds.put(R.layout.friends_family_i_follow_list_item, LAYOUT_FRIENDSFAMILYIFOLLOWLISTITEM);
    layoutIds.put(R.layout.item_body_composition_list, LAYOUT_ITEMBODYCOMPOSITIONLIST);
    layoutIds.put(R.layout.item_chart_marker, LAYOUT_ITEMCHARTMARKER);
    layoutIds.put(R.layout.item_dashboard_vitals, LAYOUT_ITEMDASHBOARDVITALS);
    layoutIds.put(R.layout.item_dashboard_vitals_extended, LAYOUT_ITEMDASHBOARDVITALSEXTENDED);
    layoutIds.put(R.layout.item_doctor_invitation, LAYOUT_ITEMDOCTORINVITATION);
    layoutIds.put(R.layout.item_glucose_info, LAYOUT_ITEMGLUCOSEINFO);
    layoutIds.put(R.layout.item_last_measurement_premium, LAYOUT_ITEMLASTMEASUREMENTPREMIUM);
    layoutIds.put(R.layout.item_last_measurement_regular, LAYOUT_ITEMLASTMEASUREMENTREGULAR);
    layoutIds.put(R.layout.item_measrements_info, LAYOUT_ITEMMEASRMENTSINFO);
    layoutIds.put(R.layout.item_report, LAYOUT_ITEMREPORT);
    layoutIds.put(R.layout.item_weight_chart_metric, LAYOUT_ITEMWEIGHTCHARTMETRIC);
    layoutIds.put(R.layout.layout_annotation_item, LAYOUT_LAYOUTANNOTATIONITEM);
    layoutIds.put(R.layout.layout_annotation_template_item, LAYOUT_LAYOUTANNOTATIONTEMPLATEITEM);
    layoutIds.put(R.layout.layout_blood_pressure, LAYOUT_LAYOUTBLOODPRESSURE);
    layoutIds.put(R.layout.layout_blood_pressure_range, LAYOUT_LAYOUTBLOODPRESSURERANGE);
    layoutIds.put(R.layout.layout_complete_all_activities, LAYOUT_LAYOUTCOMPLETEALLACTIVITIES);
    layoutIds.put(R.layout.layout_daily_activities, LAYOUT_LAYOUTDAILYACTIVITIES);
    layoutIds.put(R.layout.layout_daily_activity_days_item, LAYOUT_LAYOUTDAILYACTIVITYDAYSITEM);
    layoutIds.put(R.layout.layout_daily_activity_item, LAYOUT_LAYOUTDAILYACTIVITYITEM);
    layoutIds.put(R.layout.layout_daily_activity_time, LAYOUT_LAYOUTDAILYACTIVITYTIME);
    layoutIds.put(R.layout.layout_device_onboarding_item, LAYOUT_LAYOUTDEVICEONBOARDINGITEM);
    layoutIds.put(R.layout.layout_glucose_history_item, LAYOUT_LAYOUTGLUCOSEHISTORYITEM);
    layoutIds.put(R.layout.layout_glucose_history_item_wrapper, LAYOUT_LAYOUTGLUCOSEHISTORYITEMWRAPPER);
    layoutIds.put(R.layout.layout_item_glucose_meter_scan, LAYOUT_LAYOUTITEMGLUCOSEMETERSCAN);
    layoutIds.put(R.layout.layout_item_glucose_units, LAYOUT_LAYOUTITEMGLUCOSEUNITS);
    layoutIds.put(R.layout.layout_item_notification, LAYOUT_LAYOUTITEMNOTIFICATION);
    layoutIds.put(R.layout.layout_journey_gallery_item, LAYOUT_LAYOUTJOURNEYGALLERYITEM);
    layoutIds.put(R.layout.layout_measurement_type_item, LAYOUT_LAYOUTMEASUREMENTTYPEITEM);
    layoutIds.put(R.layout.layout_min_max_item, LAYOUT_LAYOUTMINMAXITEM);
    layoutIds.put(R.layout.layout_new_remindes_list_item_wrapper, LAYOUT_LAYOUTNEWREMINDESLISTITEMWRAPPER);
    layoutIds.put(R.layout.layout_profile_photo, LAYOUT_LAYOUTPROFILEPHOTO);
    layoutIds.put(R.layout.layout_reminder_list_item, LAYOUT_LAYOUTREMINDERLISTITEM);
    layoutIds.put(R.layout.layout_reminder_list_med_item, LAYOUT_LAYOUTREMINDERLISTMEDITEM);
    layoutIds.put(R.layout.layout_report_notification_layout, LAYOUT_LAYOUTREPORTNOTIFICATIONLAYOUT);
    layoutIds.put(R.layout.layout_saturation_history_item, LAYOUT_LAYOUTSATURATIONHISTORYITEM);
    layoutIds.put(R.layout.layout_saturation_history_item_wrapper, LAYOUT_LAYOUTSATURATIONHISTORYITEMWRAPPER);
    layoutIds.put(R.layout.layout_saturation_minmax_item, LAYOUT_LAYOUTSATURATIONMINMAXITEM);
    layoutIds.put(R.layout.layout_schedule_day_item, LAYOUT_LAYOUTSCHEDULEDAYITEM);
    layoutIds.put(R.layout.layout_schedule_list_item, LAYOUT_LAYOUTSCHEDULELISTITEM);
    layoutIds.put(R.layout.layout_schedule_list_item_wrapper, LAYOUT_LAYOUTSCHEDULELISTITEMWRAPPER);
    layoutIds.put(R.layout.layout_schedule_medication_item, LAYOUT_LAYOUTSCHEDULEMEDICATIONITEM);
    layoutIds.put(R.layout.layout_selector_item, LAYOUT_LAYOUTSELECTORITEM);
    layoutIds.put(R.layout.layout_subscription_benefit_item, LAYOUT_LAYOUTSUBSCRIPTIONBENEFITITEM);
    layoutIds.put(R.layout.layout_temperature_history_item, LAYOUT_LAYOUTTEMPERATUREHISTORYITEM);
    layoutIds.put(R.layout.layout_temperature_history_item_wrapper, LAYOUT_LAYOUTTEMPERATUREHISTORYITEMWRAPPER);
    layoutIds.put(R.layout.layout_timeline_header, LAYOUT_LAYOUTTIMELINEHEADER);
    layoutIds.put(R.layout.layout_timeline_item, LAYOUT_LAYOUTTIMELINEITEM);
    layoutIds.put(R.layout.layout_weight_history_item, LAYOUT_LAYOUTWEIGHTHISTORYITEM);
    layoutIds.put(R.layout.marketing_login_fragment_item_1, LAYOUT_MARKETINGLOGINFRAGMENTITEM1);
    layoutIds.put(R.layout.marketing_login_fragment_universal, LAYOUT_MARKETINGLOGINFRAGMENTUNIVERSAL);
    layoutIds.put(R.layout.marketing_login_fragment_with_text, LAYOUT_MARKETINGLOGINFRAGMENTWITHTEXT);
    layoutIds.put(R.layout.measurement_panel, LAYOUT_MEASUREMENTPANEL);
    layoutIds.put(R.layout.medications_add_fragment, LAYOUT_MEDICATIONSADDFRAGMENT);
    layoutIds.put(R.layout.medications_fragment, LAYOUT_MEDICATIONSFRAGMENT);
    layoutIds.put(R.layout.medications_item, LAYOUT_MEDICATIONSITEM);
    layoutIds.put(R.layout.no_bluetooth_layout, LAYOUT_NOBLUETOOTHLAYOUT);
    layoutIds.put(R.layout.number_picker_dialog_fragment, LAYOUT_NUMBERPICKERDIALOGFRAGMENT);
    layoutIds.put(R.layout.onboarding_fragment, LAYOUT_ONBOARDINGFRAGMENT);
    layoutIds.put(R.layout.profile_fragment, LAYOUT_PROFILEFRAGMENT);
    layoutIds.put(R.layout.reminder_list_fragment, LAYOUT_REMINDERLISTFRAGMENT);
    layoutIds.put(R.layout.schedule_empty_layout, LAYOUT_SCHEDULEEMPTYLAYOUT);
    layoutIds.put(R.layout.send_history_fragment, LAYOUT_SENDHISTORYFRAGMENT);
    // settings_fragment gets id 172, in block 3, since (172 - 1) / 50 = 3. Its case builds
    // DeviceSettingsBinding.
    layoutIds.put(R.layout.settings_fragment, LAYOUT_SETTINGSFRAGMENT);
    layoutIds.put(R.layout.shipping_rate_list, LAYOUT_SHIPPINGRATELIST);
    layoutIds.put(R.layout.support_fragment, LAYOUT_SUPPORTFRAGMENT);
    layoutIds.put(R.layout.timeline_empty_screen, LAYOUT_TIMELINEEMPTYSCREEN);
    layoutIds.put(R.layout.timeline_load_more, LAYOUT_TIMELINELOADMORE);
    layoutIds.put(R.layout.timer_panel, LAYOUT_TIMERPANEL);
    layoutIds.put(R.layout.turn_on_bluetooth_onboarding_fragment, LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT);
    layoutIds.put(R.layout.weight_measurement_date_panel, LAYOUT_WEIGHTMEASUREMENTDATEPANEL);
    layoutIds.put(R.layout.weight_smile_panel, LAYOUT_WEIGHTSMILEPANEL);
    // Last entry. SparseIntArray.put inserts each key at its sorted position, so the order of
    // these lines does not affect lookups. After this block the array holds 181 keys, and nothing
    // writes to it again.
    layoutIds.put(R.layout.weight_last_measurement_details_fragment, LAYOUT_WEIGHTLASTMEASUREMENTDETAILSFRAGMENT);
  }

  /**
   * Called only from getDataBinder, with a local id already known to be in 1..50 and a tag already
   * checked for null. Each case compares the tag with one exact string, and calling equals on the
   * literal means a tag of another type, or a different string, simply fails the check instead of
   * throwing ClassCastException. A match constructs the binding over the given component and view.
   * A mismatch throws IllegalArgumentException naming the layout and the received tag.
   */
  private final ViewDataBinding createBindingForIds1To50(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The case labels are the LAYOUT_ constants, which are compile-time constants, so Java accepts
    // them as labels. Every case block either returns or throws, so no case can fall through into
    // the next.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYCART: {
        // Example: a root view tagged "layout/activity_cart_0" for R.layout.activity_cart returns
        // a new ActivityCartBinding. A root tagged "layout/activity_checkout_0" passed with the
        // activity_cart id reaches this check, fails it, and ends in the exception below.
        if ("layout/activity_cart_0".equals(tag)) {
          return new ActivityCartBinding(component, view);
        }
        // String concatenation calls the tag's toString, so the message shows whatever object was
        // found. A null tag never gets this far, because getDataBinder throws first.
        throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKOUT: {
        if ("layout/activity_checkout_0".equals(tag)) {
          return new ActivityCheckoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLLECTIONLIST: {
        if ("layout/activity_collection_list_0".equals(tag)) {
          return new ActivityCollectionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDBLOODPRESSURE: {
        if ("layout/activity_onboard_blood_pressure_0".equals(tag)) {
          // This and the next three cases construct Impl classes from
          // com.ixtatia.android.databinding. The constructor takes the same (component, view) pair
          // as every other binding built here.
          return new ActivityOnboardBloodPressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboard_blood_pressure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDGLUCOMETER: {
        if ("layout/activity_onboard_glucometer_0".equals(tag)) {
          return new ActivityOnboardGlucometerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboard_glucometer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDOXIMETER: {
        if ("layout/activity_onboard_oximeter_0".equals(tag)) {
          return new ActivityOnboardOximeterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboard_oximeter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONBOARDTHERMOMETER: {
        if ("layout/activity_onboard_thermometer_0".equals(tag)) {
          return new ActivityOnboardThermometerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboard_thermometer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTDETAILS: {
        if ("layout/activity_product_details_0".equals(tag)) {
          return new ActivityProductDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCTLIST: {
        if ("layout/activity_product_list_0".equals(tag)) {
          return new ActivityProductListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQA2FIRMWAREUPDATE: {
        if ("layout/activity_qa2_firmware_update_0".equals(tag)) {
          return new ActivityQa2FirmwareUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qa2_firmware_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQB2FIRMWAREUPDATE: {
        if ("layout/activity_qb2_firmware_update_0".equals(tag)) {
          // This case constructs the Impl class for the qb2 layout, while the case just above
          // builds a plain class for the qa2 layout. Each checks its own tag, so a view tagged for
          // one is rejected by the other.
          return new ActivityQb2FirmwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qb2_firmware_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBSCRIPTIONONBOARDING: {
        if ("layout/activity_subscription_onboarding_0".equals(tag)) {
          return new ActivitySubscriptionOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subscription_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERDAILYGOALCARD: {
        if ("layout/activity_tracker_daily_goal_card_0".equals(tag)) {
          return new ActivityTrackerDailyGoalCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_daily_goal_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERHISTORYCALENDARCARD: {
        if ("layout/activity_tracker_history_calendar_card_0".equals(tag)) {
          return new ActivityTrackerHistoryCalendarCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_history_calendar_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERHISTORYFRAGMENT: {
        if ("layout/activity_tracker_history_fragment_0".equals(tag)) {
          return new ActivityTrackerHistoryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_history_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERMAINFRAGMENT: {
        if ("layout/activity_tracker_main_fragment_0".equals(tag)) {
          return new ActivityTrackerMainFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_main_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERMOTIVATIONMESSAGECARD: {
        if ("layout/activity_tracker_motivation_message_card_0".equals(tag)) {
          return new ActivityTrackerMotivationMessageCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_motivation_message_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERSTEPSCARD: {
        if ("layout/activity_tracker_steps_card_0".equals(tag)) {
          return new ActivityTrackerStepsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_steps_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERSTEPSGOALPROGRESS: {
        if ("layout/activity_tracker_steps_goal_progress_0".equals(tag)) {
          return new ActivityTrackerStepsGoalProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_steps_goal_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERTODAYFRAGMENT: {
        if ("layout/activity_tracker_today_fragment_0".equals(tag)) {
          return new ActivityTrackerTodayFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_today_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKERTODAYTIMELINECARD: {
        if ("layout/activity_tracker_today_timeline_card_0".equals(tag)) {
          return new ActivityTrackerTodayTimelineCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracker_today_timeline_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRACKINGFLOATINGACTIONMENU: {
        if ("layout/activity_tracking_floating_action_menu_0".equals(tag)) {
          return new ActivityTrackingFloatingActionMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tracking_floating_action_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWHATSNEW: {
        if ("layout/activity_whats_new_0".equals(tag)) {
          return new ActivityWhatsNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_whats_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDBPMANUALMEASUREMENTFRAGMENT: {
        if ("layout/add_bp_manual_measurement_fragment_0".equals(tag)) {
          // The two manual measurement screens, ids 24 and 25, both build Impl classes from
          // com.ixtatia.android.databinding.
          return new AddBpManualMeasurementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_bp_manual_measurement_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDWEIGHTMANUALMEASUREMENTFRAGMENT: {
        if ("layout/add_weight_manual_measurement_fragment_0".equals(tag)) {
          return new AddWeightManualMeasurementFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_weight_manual_measurement_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BODYCOMPOSITIONLISTITEM: {
        if ("layout/body_composition_list_item_0".equals(tag)) {
          return new BodyCompositionListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for body_composition_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BPHISTORYBPHRCHARTS: {
        if ("layout/bp_history_bp_hr_charts_0".equals(tag)) {
          return new BpHistoryBpHrChartsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_history_bp_hr_charts is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTLISTITEMNEW: {
        if ("layout/bp_measurement_list_item_new_0".equals(tag)) {
          return new BpMeasurementListItemNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurement_list_item_new is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTSHISTORYDETAILSFRAGMENT: {
        if ("layout/bp_measurements_history_details_fragment_0".equals(tag)) {
          // The history details and history fragments at ids 29 and 30 both build Impl classes,
          // while the list item layouts around them at 28 and 31 build plain classes.
          return new BpMeasurementsHistoryDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurements_history_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTSHISTORYFRAGMENT: {
        if ("layout/bp_measurements_history_fragment_0".equals(tag)) {
          return new BpMeasurementsHistoryFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurements_history_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTSLISTITEM: {
        if ("layout/bp_measurements_list_item_0".equals(tag)) {
          return new BpMeasurementsListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurements_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTSRESULTFRAGMENT: {
        if ("layout/bp_measurements_result_fragment_0".equals(tag)) {
          return new BpMeasurementsResultFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurements_result_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BPMEASUREMENTSWEATHERINFO: {
        if ("layout/bp_measurements_weather_info_0".equals(tag)) {
          // The tag check uses the layout name, bp_measurements_weather_info, while the class
          // built is BpWeatherBinding. Tags always follow the layout name, never the class name.
          return new BpWeatherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_measurements_weather_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CALENDARLAYOUT: {
        if ("layout/calendar_layout_0".equals(tag)) {
          return new CalendarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKOUTSHIPPINGRATES: {
        if ("layout/checkout_shipping_rates_0".equals(tag)) {
          return new CheckoutShippingRatesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_shipping_rates is invalid. Received: " + tag);
      }
      case  LAYOUT_CHECKOUTTOTALSUMMARY: {
        if ("layout/checkout_total_summary_0".equals(tag)) {
          return new CheckoutTotalSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for checkout_total_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONEMPTYLAYOUT: {
        if ("layout/common_empty_layout_0".equals(tag)) {
          return new CommonEmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONERRORLAYOUT: {
        if ("layout/common_error_layout_0".equals(tag)) {
          return new CommonErrorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONRECYCLERVIEW: {
        if ("layout/common_recycler_view_0".equals(tag)) {
          return new CommonRecyclerViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CONNECTGOOGLEFITDIALOG: {
        if ("layout/connect_google_fit_dialog_0".equals(tag)) {
          return new ConnectGoogleFitDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for connect_google_fit_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYACTIVITYEMPTYLAYOUT: {
        if ("layout/daily_activity_empty_layout_0".equals(tag)) {
          return new DailyActivityEmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for daily_activity_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGADDCUFFSIZE: {
        if ("layout/dialog_add_cuff_size_0".equals(tag)) {
          return new DialogAddCuffSizeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_cuff_size is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINFO: {
        if ("layout/dialog_info_0".equals(tag)) {
          return new DialogInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROVIDERREPORTSSEND: {
        if ("layout/dialog_provider_reports_send_0".equals(tag)) {
          return new DialogProviderReportsSendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_provider_reports_send is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPORTSRECIPIENTSELECTION: {
        if ("layout/dialog_reports_recipient_selection_0".equals(tag)) {
          return new DialogReportsRecipientSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reports_recipient_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREPORTSSEND: {
        if ("layout/dialog_reports_send_0".equals(tag)) {
          // dialog_reports_send builds DialogReportsSendBindingImpl, imported from the package
          // named unnamed, while the similar dialog_provider_reports_send at id 44 builds the
          // plain DialogProviderReportsSendBinding.
          return new DialogReportsSendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reports_send is invalid. Received: " + tag);
      }
      case  LAYOUT_ENGAGEMENTSCREENFRAGMENT: {
        if ("layout/engagement_screen_fragment_0".equals(tag)) {
          return new EngagementScreenFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for engagement_screen_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDDEVICE: {
        if ("layout/fragment_add_device_0".equals(tag)) {
          return new FragmentAddDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDMEASUREMENTTOSCHEDULE: {
        if ("layout/fragment_add_measurement_to_schedule_0".equals(tag)) {
          return new FragmentAddMeasurementToScheduleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_measurement_to_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDMEDICATIONTOSCHEDULE: {
        if ("layout/fragment_add_medication_to_schedule_0".equals(tag)) {
          // Id 50 builds FragmentAddMedicationToScheduleBindingImpl, while its neighbour at 49
          // builds the plain FragmentAddMeasurementToScheduleBinding. This is the last case of
          // block 0.
          return new FragmentAddMedicationToScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_medication_to_schedule is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id that has no case in this switch. Every id from 1 to 50 has a
    // case above, and getDataBinder sends only those ids here, so calls that arrive through it
    // return or throw before this line.
    return null;
  }

  /**
   * Second of the four helpers, covering ids 51 to 100 under the same rules as the first. Example:
   * R.layout.fragment_home maps to local id 67, and (67 - 1) / 50 = 1, so the call arrives here.
   * With tag "layout/fragment_home_0" it returns a FragmentHomeBinding; with any other tag it
   * throws IllegalArgumentException mentioning fragment_home and the received value.
   */
  private final ViewDataBinding createBindingForIds51To100(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The labels run from LAYOUT_FRAGMENTAUTHORIZEINVITATION (51) to LAYOUT_FRAGMENTTIMELINE
    // (100), one case for each id in the range.
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTAUTHORIZEINVITATION: {
        if ("layout/fragment_authorize_invitation_0".equals(tag)) {
          return new FragmentAuthorizeInvitationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authorize_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBPHISTORYLIST: {
        if ("layout/fragment_bp_history_list_0".equals(tag)) {
          return new FragmentBpHistoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bp_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLAIMMEASUREMENTSLIST: {
        if ("layout/fragment_claim_measurements_list_0".equals(tag)) {
          return new FragmentClaimMeasurementsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_claim_measurements_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCORRECTPOSITIONQARDIOARM2: {
        // The tag string is derived from the layout name fragment_correct_position_dranevik_arm2,
        // not from the constant's name, so renaming the constant leaves this string unchanged.
        if ("layout/fragment_correct_position_dranevik_arm2_0".equals(tag)) {
          return new FragmentCorrectPositionDranevikArm2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_correct_position_dranevik_arm2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAILYACTIVITY: {
        if ("layout/fragment_daily_activity_0".equals(tag)) {
          return new FragmentDailyActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_daily_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          return new FragmentDashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDBLOODPRESSURE: {
        if ("layout/fragment_dashboard_blood_pressure_0".equals(tag)) {
          return new FragmentDashboardBloodPressureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_blood_pressure is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDGLUCOSE: {
        if ("layout/fragment_dashboard_glucose_0".equals(tag)) {
          return new FragmentDashboardGlucoseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_glucose is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSATURATION: {
        if ("layout/fragment_dashboard_saturation_0".equals(tag)) {
          return new FragmentDashboardSaturationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_saturation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDTEMPERATURE: {
        if ("layout/fragment_dashboard_temperature_0".equals(tag)) {
          return new FragmentDashboardTemperatureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_temperature is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDWEIGHT: {
        if ("layout/fragment_dashboard_weight_0".equals(tag)) {
          return new FragmentDashboardWeightBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_weight is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATASHARINGCONFIRMATION: {
        if ("layout/fragment_data_sharing_confirmation_0".equals(tag)) {
          return new FragmentDataSharingConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICESONBOARDING: {
        if ("layout/fragment_devices_onboarding_0".equals(tag)) {
          return new FragmentDevicesOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devices_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGLUCOSEHISTORYCHART: {
        if ("layout/fragment_glucose_history_chart_0".equals(tag)) {
          return new FragmentGlucoseHistoryChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_glucose_history_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGLUCOSEHISTORYLIST: {
        if ("layout/fragment_glucose_history_list_0".equals(tag)) {
          return new FragmentGlucoseHistoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_glucose_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGLUCOSEPAGER: {
        if ("layout/fragment_glucose_pager_0".equals(tag)) {
          return new FragmentGlucosePagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_glucose_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOWTOMEASUREARM: {
        if ("layout/fragment_how_to_measure_arm_0".equals(tag)) {
          return new FragmentHowToMeasureArmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_how_to_measure_arm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOURNEYGALLERY: {
        if ("layout/fragment_journey_gallery_0".equals(tag)) {
          return new FragmentJourneyGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_journey_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTESLIST: {
        if ("layout/fragment_notes_list_0".equals(tag)) {
          return new FragmentNotesListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notes_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOCHOOSER: {
        if ("layout/fragment_photo_chooser_0".equals(tag)) {
          // The tag checked is for fragment_photo_chooser, and the object built is a
          // CameraGalleryBinding. Renaming that class changes only this constructor call, not the
          // tag.
          return new CameraGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTODIALOG: {
        if ("layout/fragment_photo_dialog_0".equals(tag)) {
          return new FragmentPhotoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILESETTINGS: {
        if ("layout/fragment_profile_settings_0".equals(tag)) {
          return new FragmentProfileSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQARDIOARM2CUFFSIZEMEASUREMENT: {
        if ("layout/fragment_dranevik_arm2_cuffsize_measurement_0".equals(tag)) {
          // Builds an Impl class from the package named unnamed. The tag still follows the layout
          // name fragment_dranevik_arm2_cuffsize_measurement.
          return new FragmentDranevikArm2CuffsizeMeasurementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dranevik_arm2_cuffsize_measurement is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPOFF: {
        if ("layout/fragment_qb2_firmware_update_step_off_0".equals(tag)) {
          return new FragmentQb2FirmwareUpdateStepOffBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_firmware_update_step_off is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2FIRMWAREUPDATESTEPON: {
        if ("layout/fragment_qb2_firmware_update_step_on_0".equals(tag)) {
          return new FragmentQb2FirmwareUpdateStepOnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_firmware_update_step_on is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2NEWFIRMWAREAVAILABLE: {
        if ("layout/fragment_qb2_new_firmware_available_0".equals(tag)) {
          return new FragmentQb2NewFirmwareAvailableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_new_firmware_available is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2UPDATEERROR: {
        if ("layout/fragment_qb2_update_error_0".equals(tag)) {
          return new FragmentQb2UpdateErrorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_update_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2UPDATESUCCESS: {
        if ("layout/fragment_qb2_update_success_0".equals(tag)) {
          return new FragmentQb2UpdateSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_update_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQB2UPDATING: {
        if ("layout/fragment_qb2_updating_0".equals(tag)) {
          return new FragmentQb2UpdatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qb2_updating is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQMDMEASUREMENTS: {
        if ("layout/fragment_qmd_measurements_0".equals(tag)) {
          // fragment_qmd_measurements builds FragmentQmdMeasurementsBindingImpl from
          // com.ixtatia.android.databinding.
          return new FragmentQmdMeasurementsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_qmd_measurements is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMINDERSLIST: {
        if ("layout/fragment_reminders_list_0".equals(tag)) {
          // fragment_reminders_list produces ScheduleListBinding. A view inflated from
          // fragment_schedule_list has the tag "layout/fragment_schedule_list_0", which fails this
          // check.
          return new ScheduleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reminders_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTSLIST: {
        if ("layout/fragment_reports_list_0".equals(tag)) {
          // Builds ReportsListBinding for fragment_reports_list. The empty-state layout just below
          // has its own tag and class, so the two can never be confused.
          return new ReportsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reports_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREPORTSLISTEMPTY: {
        if ("layout/fragment_reports_list_empty_0".equals(tag)) {
          return new FragmentReportsListEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reports_list_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSATURATIONCHARTHISTORY: {
        if ("layout/fragment_saturation_chart_history_0".equals(tag)) {
          return new FragmentSaturationChartHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saturation_chart_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSATURATIONHISTORYCHARTPAGER: {
        if ("layout/fragment_saturation_history_chart_pager_0".equals(tag)) {
          return new FragmentSaturationHistoryChartPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saturation_history_chart_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSATURATIONHISTORYLIST: {
        if ("layout/fragment_saturation_history_list_0".equals(tag)) {
          // Of the saturation layouts, only fragment_saturation_history_list builds an Impl class,
          // FragmentSaturationHistoryListBindingImpl, imported from the package named unnamed.
          return new FragmentSaturationHistoryListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saturation_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSATURATIONPAGER: {
        if ("layout/fragment_saturation_pager_0".equals(tag)) {
          return new FragmentSaturationPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saturation_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHEDULELIST: {
        if ("layout/fragment_schedule_list_0".equals(tag)) {
          return new FragmentScheduleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTACTIVITYTYPE: {
        if ("layout/fragment_select_activity_type_0".equals(tag)) {
          return new FragmentSelectActivityTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_activity_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTREMINDERTYPE: {
        if ("layout/fragment_select_reminder_type_0".equals(tag)) {
          return new FragmentSelectReminderTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_reminder_type is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTRESETDEVICE: {
        if ("layout/fragment_select_reset_device_0".equals(tag)) {
          return new FragmentSelectResetDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_reset_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETGOAL: {
        if ("layout/fragment_set_goal_0".equals(tag)) {
          // fragment_set_goal builds FragmentSetGoalBindingImpl from
          // com.ixtatia.android.databinding.
          return new FragmentSetGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONONBOARDINGBENEFITS: {
        if ("layout/fragment_subscription_onboarding_benefits_0".equals(tag)) {
          // The tag follows fragment_subscription_onboarding_benefits, while the class built is
          // SubscriptionBenefitsBinding.
          return new SubscriptionBenefitsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_onboarding_benefits is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONPAYWALL: {
        if ("layout/fragment_subscription_paywall_0".equals(tag)) {
          return new FragmentSubscriptionPaywallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_paywall is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPERATUREHISTORYCHART: {
        if ("layout/fragment_temperature_history_chart_0".equals(tag)) {
          return new FragmentTemperatureHistoryChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature_history_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPERATUREHISTORYLIST: {
        if ("layout/fragment_temperature_history_list_0".equals(tag)) {
          return new FragmentTemperatureHistoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEMPERATUREPAGER: {
        if ("layout/fragment_temperature_pager_0".equals(tag)) {
          return new FragmentTemperaturePagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIMELINE: {
        if ("layout/fragment_timeline_0".equals(tag)) {
          return new FragmentTimelineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
      }
    }
    // Unreachable through getDataBinder for the same reason as in the first helper: ids 51 to 100
    // each have a case above.
    return null;
  }

  /**
   * Third helper, covering ids 101 to 150. Example: R.layout.layout_profile_photo maps to local id
   * 140, and (140 - 1) / 50 = 2, so it lands here. A matching tag "layout/layout_profile_photo_0"
   * returns a LayoutProfilePhotoBinding, and any other tag throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingForIds101To150(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The labels run from LAYOUT_FRAGMENTWEIGHTHISTORYCHART (101) to
    // LAYOUT_LAYOUTSCHEDULEMEDICATIONITEM (150), one for each id in the range.
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTWEIGHTHISTORYCHART: {
        if ("layout/fragment_weight_history_chart_0".equals(tag)) {
          return new FragmentWeightHistoryChartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weight_history_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEIGHTHISTORYLIST: {
        if ("layout/fragment_weight_history_list_0".equals(tag)) {
          return new FragmentWeightHistoryListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weight_history_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEIGHTHISTORYPAGER: {
        if ("layout/fragment_weight_history_pager_0".equals(tag)) {
          return new FragmentWeightHistoryPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weight_history_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYFOLLOWMEADDPERSONDIALOG: {
        if ("layout/friends_family_follow_me_add_person_dialog_0".equals(tag)) {
          return new FriendsFamilyFollowMeAddPersonDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_follow_me_add_person_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYFOLLOWMEFRAGMENT: {
        if ("layout/friends_family_follow_me_fragment_0".equals(tag)) {
          return new FriendsFamilyFollowMeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_follow_me_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYFOLLOWMELISTITEM: {
        if ("layout/friends_family_follow_me_list_item_0".equals(tag)) {
          return new FriendsFamilyFollowMeListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_follow_me_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYFRAGMENT: {
        if ("layout/friends_family_fragment_0".equals(tag)) {
          return new FriendsFamilyFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYIFOLLOWFRAGMENT: {
        if ("layout/friends_family_i_follow_fragment_0".equals(tag)) {
          return new FriendsFamilyIFollowFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_i_follow_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRIENDSFAMILYIFOLLOWLISTITEM: {
        if ("layout/friends_family_i_follow_list_item_0".equals(tag)) {
          return new FriendsFamilyIFollowListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for friends_family_i_follow_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBODYCOMPOSITIONLIST: {
        if ("layout/item_body_composition_list_0".equals(tag)) {
          // Builds ItemBodyCompositionListBindingImpl, imported from the package named unnamed.
          // Its tag, "layout/item_body_composition_list_0", differs from the tag of
          // body_composition_list_item at id 26.
          return new ItemBodyCompositionListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_body_composition_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHARTMARKER: {
        if ("layout/item_chart_marker_0".equals(tag)) {
          return new ItemChartMarkerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chart_marker is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDVITALS: {
        if ("layout/item_dashboard_vitals_0".equals(tag)) {
          return new ItemDashboardVitalsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_vitals is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDASHBOARDVITALSEXTENDED: {
        if ("layout/item_dashboard_vitals_extended_0".equals(tag)) {
          return new ItemDashboardVitalsExtendedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dashboard_vitals_extended is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDOCTORINVITATION: {
        if ("layout/item_doctor_invitation_0".equals(tag)) {
          return new ItemDoctorInvitationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_doctor_invitation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLUCOSEINFO: {
        if ("layout/item_glucose_info_0".equals(tag)) {
          return new ItemGlucoseInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_glucose_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLASTMEASUREMENTPREMIUM: {
        if ("layout/item_last_measurement_premium_0".equals(tag)) {
          return new ItemLastMeasurementPremiumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_last_measurement_premium is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLASTMEASUREMENTREGULAR: {
        if ("layout/item_last_measurement_regular_0".equals(tag)) {
          return new ItemLastMeasurementRegularBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_last_measurement_regular is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEASRMENTSINFO: {
        if ("layout/item_measrements_info_0".equals(tag)) {
          return new ItemMeasrementsInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_measrements_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORT: {
        if ("layout/item_report_0".equals(tag)) {
          return new ItemReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEIGHTCHARTMETRIC: {
        if ("layout/item_weight_chart_metric_0".equals(tag)) {
          return new ItemWeightChartMetricBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weight_chart_metric is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANNOTATIONITEM: {
        if ("layout/layout_annotation_item_0".equals(tag)) {
          return new LayoutAnnotationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_annotation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTANNOTATIONTEMPLATEITEM: {
        if ("layout/layout_annotation_template_item_0".equals(tag)) {
          return new LayoutAnnotationTemplateItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_annotation_template_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBLOODPRESSURE: {
        if ("layout/layout_blood_pressure_0".equals(tag)) {
          return new LayoutBloodPressureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_blood_pressure is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBLOODPRESSURERANGE: {
        if ("layout/layout_blood_pressure_range_0".equals(tag)) {
          return new LayoutBloodPressureRangeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_blood_pressure_range is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMPLETEALLACTIVITIES: {
        if ("layout/layout_complete_all_activities_0".equals(tag)) {
          return new LayoutCompleteAllActivitiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_complete_all_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYACTIVITIES: {
        if ("layout/layout_daily_activities_0".equals(tag)) {
          return new LayoutDailyActivitiesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_activities is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYACTIVITYDAYSITEM: {
        if ("layout/layout_daily_activity_days_item_0".equals(tag)) {
          return new LayoutDailyActivityDaysItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_activity_days_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYACTIVITYITEM: {
        if ("layout/layout_daily_activity_item_0".equals(tag)) {
          return new LayoutDailyActivityItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_activity_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDAILYACTIVITYTIME: {
        if ("layout/layout_daily_activity_time_0".equals(tag)) {
          return new LayoutDailyActivityTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_daily_activity_time is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEVICEONBOARDINGITEM: {
        if ("layout/layout_device_onboarding_item_0".equals(tag)) {
          return new LayoutDeviceOnboardingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_device_onboarding_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGLUCOSEHISTORYITEM: {
        if ("layout/layout_glucose_history_item_0".equals(tag)) {
          return new LayoutGlucoseHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_glucose_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGLUCOSEHISTORYITEMWRAPPER: {
        if ("layout/layout_glucose_history_item_wrapper_0".equals(tag)) {
          return new LayoutGlucoseHistoryItemWrapperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_glucose_history_item_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMGLUCOSEMETERSCAN: {
        if ("layout/layout_item_glucose_meter_scan_0".equals(tag)) {
          return new LayoutItemGlucoseMeterScanBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_glucose_meter_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMGLUCOSEUNITS: {
        if ("layout/layout_item_glucose_units_0".equals(tag)) {
          return new LayoutItemGlucoseUnitsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_glucose_units is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMNOTIFICATION: {
        if ("layout/layout_item_notification_0".equals(tag)) {
          return new LayoutItemNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTJOURNEYGALLERYITEM: {
        if ("layout/layout_journey_gallery_item_0".equals(tag)) {
          return new LayoutJourneyGalleryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_journey_gallery_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEASUREMENTTYPEITEM: {
        if ("layout/layout_measurement_type_item_0".equals(tag)) {
          return new LayoutMeasurementTypeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_measurement_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMINMAXITEM: {
        if ("layout/layout_min_max_item_0".equals(tag)) {
          return new LayoutMinMaxItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_min_max_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWREMINDESLISTITEMWRAPPER: {
        if ("layout/layout_new_remindes_list_item_wrapper_0".equals(tag)) {
          // The tag repeats the layout name exactly as spelled,
          // layout_new_remindes_list_item_wrapper. The string here, the sKeys key and the R.layout
          // field name must all match letter for letter.
          return new LayoutNewRemindesListItemWrapperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_remindes_list_item_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILEPHOTO: {
        if ("layout/layout_profile_photo_0".equals(tag)) {
          return new LayoutProfilePhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREMINDERLISTITEM: {
        if ("layout/layout_reminder_list_item_0".equals(tag)) {
          return new LayoutReminderListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reminder_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREMINDERLISTMEDITEM: {
        if ("layout/layout_reminder_list_med_item_0".equals(tag)) {
          return new LayoutReminderListMedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reminder_list_med_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREPORTNOTIFICATIONLAYOUT: {
        if ("layout/layout_report_notification_layout_0".equals(tag)) {
          return new LayoutReportNotificationLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_report_notification_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSATURATIONHISTORYITEM: {
        if ("layout/layout_saturation_history_item_0".equals(tag)) {
          return new LayoutSaturationHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saturation_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSATURATIONHISTORYITEMWRAPPER: {
        if ("layout/layout_saturation_history_item_wrapper_0".equals(tag)) {
          return new LayoutSaturationHistoryItemWrapperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saturation_history_item_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSATURATIONMINMAXITEM: {
        if ("layout/layout_saturation_minmax_item_0".equals(tag)) {
          return new LayoutSaturationMinmaxItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saturation_minmax_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCHEDULEDAYITEM: {
        if ("layout/layout_schedule_day_item_0".equals(tag)) {
          return new LayoutScheduleDayItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_schedule_day_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCHEDULELISTITEM: {
        if ("layout/layout_schedule_list_item_0".equals(tag)) {
          return new LayoutScheduleListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_schedule_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCHEDULELISTITEMWRAPPER: {
        if ("layout/layout_schedule_list_item_wrapper_0".equals(tag)) {
          return new LayoutScheduleListItemWrapperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_schedule_list_item_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSCHEDULEMEDICATIONITEM: {
        if ("layout/layout_schedule_medication_item_0".equals(tag)) {
          return new LayoutScheduleMedicationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_schedule_medication_item is invalid. Received: " + tag);
      }
    }
    // Unreachable through getDataBinder: ids 101 to 150 each have a case above.
    return null;
  }

  /**
   * Handles local ids 151 to 181. This last block holds 31 ids, so any new layout would extend
   * this range first and then need a fifth case in getDataBinder.
   */
  private final ViewDataBinding createBindingForIds151To180(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The labels run from LAYOUT_LAYOUTSELECTORITEM (151) to
    // LAYOUT_WEIGHTLASTMEASUREMENTDETAILSFRAGMENT (181). Example: R.layout.timer_panel maps to
    // 177, and (177 - 1) / 50 = 3 routes it here.
    switch(localizedLayoutId) {
      case  LAYOUT_LAYOUTSELECTORITEM: {
        if ("layout/layout_selector_item_0".equals(tag)) {
          return new LayoutSelectorItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_selector_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUBSCRIPTIONBENEFITITEM: {
        if ("layout/layout_subscription_benefit_item_0".equals(tag)) {
          return new LayoutSubscriptionBenefitItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_subscription_benefit_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEMPERATUREHISTORYITEM: {
        if ("layout/layout_temperature_history_item_0".equals(tag)) {
          return new LayoutTemperatureHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_temperature_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEMPERATUREHISTORYITEMWRAPPER: {
        if ("layout/layout_temperature_history_item_wrapper_0".equals(tag)) {
          return new LayoutTemperatureHistoryItemWrapperBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_temperature_history_item_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMELINEHEADER: {
        if ("layout/layout_timeline_header_0".equals(tag)) {
          return new LayoutTimelineHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_timeline_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMELINEITEM: {
        if ("layout/layout_timeline_item_0".equals(tag)) {
          return new LayoutTimelineItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_timeline_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWEIGHTHISTORYITEM: {
        if ("layout/layout_weight_history_item_0".equals(tag)) {
          return new LayoutWeightHistoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_weight_history_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETINGLOGINFRAGMENTITEM1: {
        // The tag appends "_0" to the full layout name even when that name already ends in a
        // digit, giving "marketing_login_fragment_item_1_0".
        if ("layout/marketing_login_fragment_item_1_0".equals(tag)) {
          return new MarketingLoginFragmentItem1Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for marketing_login_fragment_item_1 is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETINGLOGINFRAGMENTUNIVERSAL: {
        if ("layout/marketing_login_fragment_universal_0".equals(tag)) {
          return new MarketingLoginFragmentUniversalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for marketing_login_fragment_universal is invalid. Received: " + tag);
      }
      case  LAYOUT_MARKETINGLOGINFRAGMENTWITHTEXT: {
        if ("layout/marketing_login_fragment_with_text_0".equals(tag)) {
          return new MarketingLoginFragmentWithTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for marketing_login_fragment_with_text is invalid. Received: " + tag);
      }
      case  LAYOUT_MEASUREMENTPANEL: {
        if ("layout/measurement_panel_0".equals(tag)) {
          return new MeasurementPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for measurement_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDICATIONSADDFRAGMENT: {
        if ("layout/medications_add_fragment_0".equals(tag)) {
          return new MedicationsAddFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for medications_add_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDICATIONSFRAGMENT: {
        if ("layout/medications_fragment_0".equals(tag)) {
          return new MedicationsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for medications_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDICATIONSITEM: {
        if ("layout/medications_item_0".equals(tag)) {
          return new MedicationsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for medications_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOBLUETOOTHLAYOUT: {
        if ("layout/no_bluetooth_layout_0".equals(tag)) {
          return new NoBluetoothLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_bluetooth_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NUMBERPICKERDIALOGFRAGMENT: {
        if ("layout/number_picker_dialog_fragment_0".equals(tag)) {
          return new NumberPickerDialogFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for number_picker_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGFRAGMENT: {
        if ("layout/onboarding_fragment_0".equals(tag)) {
          // onboarding_fragment builds OnboardingFragmentBindingImpl, imported from the package
          // named unnamed.
          return new OnboardingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEFRAGMENT: {
        if ("layout/profile_fragment_0".equals(tag)) {
          return new ProfileFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_REMINDERLISTFRAGMENT: {
        if ("layout/reminder_list_fragment_0".equals(tag)) {
          return new ReminderListFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reminder_list_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SCHEDULEEMPTYLAYOUT: {
        if ("layout/schedule_empty_layout_0".equals(tag)) {
          return new ScheduleEmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for schedule_empty_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SENDHISTORYFRAGMENT: {
        if ("layout/send_history_fragment_0".equals(tag)) {
          return new SendHistoryFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for send_history_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSFRAGMENT: {
        if ("layout/settings_fragment_0".equals(tag)) {
          // The tag is for settings_fragment and the class built is DeviceSettingsBinding. A view
          // tagged "layout/fragment_profile_settings_0" fails here and belongs to id 74 instead.
          return new DeviceSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SHIPPINGRATELIST: {
        if ("layout/shipping_rate_list_0".equals(tag)) {
          // shipping_rate_list builds ShippingRateListBindingImpl from the package named unnamed.
          // It is a separate layout from checkout_shipping_rates at id 35.
          return new ShippingRateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shipping_rate_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SUPPORTFRAGMENT: {
        if ("layout/support_fragment_0".equals(tag)) {
          // support_fragment and timer_panel, just below, build Impl classes from
          // com.ixtatia.android.databinding.
          return new SupportFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for support_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMELINEEMPTYSCREEN: {
        if ("layout/timeline_empty_screen_0".equals(tag)) {
          return new TimelineEmptyScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timeline_empty_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMELINELOADMORE: {
        if ("layout/timeline_load_more_0".equals(tag)) {
          return new TimelineLoadMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for timeline_load_more is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMERPANEL: {
        if ("layout/timer_panel_0".equals(tag)) {
          return new TimerPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for timer_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_TURNONBLUETOOTHONBOARDINGFRAGMENT: {
        if ("layout/turn_on_bluetooth_onboarding_fragment_0".equals(tag)) {
          // turn_on_bluetooth_onboarding_fragment builds an Impl class imported from the package
          // named unnamed.
          return new TurnOnBluetoothOnboardingFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for turn_on_bluetooth_onboarding_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WEIGHTMEASUREMENTDATEPANEL: {
        if ("layout/weight_measurement_date_panel_0".equals(tag)) {
          // The tag follows weight_measurement_date_panel, while the object built is
          // BaseMeasurementBinding.
          return new BaseMeasurementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for weight_measurement_date_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_WEIGHTSMILEPANEL: {
        if ("layout/weight_smile_panel_0".equals(tag)) {
          // weight_smile_panel builds WeightSmilePanelBindingImpl from
          // com.ixtatia.android.databinding.
          return new WeightSmilePanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weight_smile_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_WEIGHTLASTMEASUREMENTDETAILSFRAGMENT: {
        if ("layout/weight_last_measurement_details_fragment_0".equals(tag)) {
          // Written fully qualified because this class is not among the imports. It is still
          // constructed with the same (component, view) pair as every other binding.
          return new com.ixtatia.android.databinding.WeightLastMeasurementDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weight_last_measurement_details_fragment is invalid. Received: " + tag);
      }
    }
    // Unreachable through getDataBinder: ids 151 to 181 each have a case above, and ids 182 to
    // 200, which would also route here, are not registered in layoutIds.
    return null;
  }

  /**
   * Returns the other mappers to consult alongside this one. Here that is a single mapper from the
   * androidx data binding base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call. Nothing here keeps or reuses it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null when layoutId is not among the 181 registered layouts, which signals that this
   * mapper does not handle it. A registered layout with an untagged view throws RuntimeException.
   * A tagged view whose tag does not match throws IllegalArgumentException from the chosen helper.
   * Otherwise it returns the newly constructed binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Converts the resource id into the dense local id 1..181. Resource ids are large and sparse,
    // so they cannot drive the block split directly.
    int localizedLayoutId = layoutIds.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, and no local id is 0, so any positive value
    // means the layout is registered. For an unregistered id the view's tag is never read and the
    // method goes straight to returning null.
    if(localizedLayoutId > 0) {
      // Only the passed view's own tag is read; no child view is inspected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before routing, so every helper receives a non-null tag. A null tag therefore
        // produces this message rather than an "invalid tag" message that prints null.
        throw new RuntimeException("view must have a tag");
      }
      // the layouts are handled in blocks of 50 by separate methods
      int blockIndex = (localizedLayoutId - 1) / 50;
      // Routing by worked numbers: 1 gives 0 / 50 = 0, and 50 gives 49 / 50 = 0. 51 gives 1, and
      // 100 gives 99 / 50 = 1. 101 gives 2, and 150 gives 2. 151 gives 3, and 181 gives 180 / 50 =
      // 3. Integer division truncates, so subtracting 1 first is what keeps 50, 100 and 150 in the
      // lower block.
      switch(blockIndex) {
        case 0: {
          return createBindingForIds1To50(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingForIds51To100(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return createBindingForIds101To150(component, view, localizedLayoutId, tag);
        }
        // Block 3 covers ids 151 to 200 arithmetically, but only ids 151 to 181 are registered, so
        // all of them reach a case in this helper.
        case 3: {
          return createBindingForIds151To180(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unregistered layout ids. With local ids capped at 181 the block index never
    // exceeds 3, so a registered id never falls out of the switch to this line.
    return null;
  }

  /**
   * Overload for a layout inflated into an array of root views. A null or empty array returns null
   * at once. For a registered id the first view must carry a tag, otherwise RuntimeException is
   * thrown. Every path that does not throw returns null, so no binding is ever constructed by this
   * overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      // Checked before indexing views[0], so an empty array never causes
      // ArrayIndexOutOfBoundsException.
      return null;
    }
    // The same lookup as the single-view overload. An id missing from layoutIds yields 0 and skips
    // the tag check entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of layoutIds: maps a tag string such as "layout/timer_panel_0" to R.layout.timer_panel
   * through InnerLayoutIdLookup.sKeys. Null and unknown tags both yield 0, the same "absent" value
   * layoutIds uses. Android resource ids are never 0, so 0 cannot be confused with a real layout.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before InnerLayoutIdLookup is touched, so a null tag neither triggers that class's
    // initialization nor reaches the map.
    if (tag == null) {
      return 0;
    }
    // The first access here makes the JVM initialize InnerLayoutIdLookup, which fills all 181
    // entries once. Example: "layout/timer_panel_0" finds R.layout.timer_panel, while
    // "layout/timer_panel" without the suffix misses and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because unboxing a null Integer throws
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Any id other than 0, including a negative one, returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No layout here declares a variable, so the only BR id is 0, "_all".
    return localId == 0 ? "_all" : null;
  }

  /**
   * Because the map lives in a nested class, it is built only when getLayoutId first reads it, not
   * when the outer class initializes for getDataBinder. Java initializes a nested static class on
   * the first use of its static members, so code that never calls getLayoutId never fills this
   * map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 181 matches the number of entries. Every key here must be identical to the tag
     * string checked in the matching switch case, or the two lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(181);

    static {
      // HashMap(181) rounds its table up to 256 buckets, and the default 0.75 load factor gives a
      // resize threshold of 192, so the 181 puts below never trigger a rehash. Values are full
      // R.layout ids, not the local ids 1..181; this map and layoutIds are linked only through the
      // layout names.
      sKeys.put("layout/activity_cart_0", com.ixtatia.android.R.layout.activity_cart);
      sKeys.put("layout/activity_checkout_0", com.ixtatia.android.R.layout.activity_checkout);
      sKeys.put("layout/activity_collection_list_0", com.ixtatia.android.R.layout.activity_collection_list);
      sKeys.put("layout/activity_onboard_blood_pressure_0", com.ixtatia.android.R.layout.activity_onboard_blood_pressure);
      sKeys.put("layout/activity_onboard_glucometer_0", com.ixtatia.android.R.layout.activity_onboard_glucometer);
      sKeys.put("layout/activity_onboard_oximeter_0", com.ixtatia.android.R.layout.activity_onboard_oximeter);
      sKeys.put("layout/activity_onboard_thermometer_0", com.ixtatia.android.R.layout.activity_onboard_thermometer);
      sKeys.put("layout/activity_product_details_0", com.ixtatia.android.R.layout.activity_product_details);
      sKeys.put("layout/activity_product_list_0", com.ixtatia.android.R.layout.activity_product_list);
      sKeys.put("layout/activity_qa2_firmware_update_0", com.ixtatia.android.R.layout.activity_qa2_firmware_update);
      sKeys.put("layout/activity_qb2_firmware_update_0", com.ixtatia.android.R.layout.activity_qb2_firmware_update);
      sKeys.put("layout/activity_subscription_onboarding_0", com.ixtatia.android.R.layout.activity_subscription_onboarding);
      sKeys.put("layout/activity_tracker_daily_goal_card_0", com.ixtatia.android.R.layout.activity_tracker_daily_goal_card);
      sKeys.put("layout/activity_tracker_history_calendar_card_0", com.ixtatia.android.R.layout.activity_tracker_history_calendar_card);
      sKeys.put("layout/activity_tracker_history_fragment_0", com.ixtatia.android.R.layout.activity_tracker_history_fragment);
      sKeys.put("layout/activity_tracker_main_fragment_0", com.ixtatia.android.R.layout.activity_tracker_main_fragment);
      sKeys.put("layout/activity_tracker_motivation_message_card_0", com.ixtatia.android.R.layout.activity_tracker_motivation_message_card);
      sKeys.put("layout/activity_tracker_steps_card_0", com.ixtatia.android.R.layout.activity_tracker_steps_card);
      sKeys.put("layout/activity_tracker_steps_goal_progress_0", com.ixtatia.android.R.layout.activity_tracker_steps_goal_progress);
      sKeys.put("layout/activity_tracker_today_fragment_0", com.ixtatia.android.R.layout.activity_tracker_today_fragment);
      sKeys.put("layout/activity_tracker_today_timeline_card_0", com.ixtatia.android.R.layout.activity_tracker_today_timeline_card);
      sKeys.put("layout/activity_tracking_floating_action_menu_0", com.ixtatia.android.R.layout.activity_tracking_floating_action_menu);
      sKeys.put("layout/activity_whats_new_0", com.ixtatia.android.R.layout.activity_whats_new);
      sKeys.put("layout/add_bp_manual_measurement_fragment_0", com.ixtatia.android.R.layout.add_bp_manual_measurement_fragment);
      sKeys.put("layout/add_weight_manual_measurement_fragment_0", com.ixtatia.android.R.layout.add_weight_manual_measurement_fragment);
      sKeys.put("layout/body_composition_list_item_0", com.ixtatia.android.R.layout.body_composition_list_item);
      sKeys.put("layout/bp_history_bp_hr_charts_0", com.ixtatia.android.R.layout.bp_history_bp_hr_charts);
      sKeys.put("layout/bp_measurement_list_item_new_0", com.ixtatia.android.R.layout.bp_measurement_list_item_new);
      sKeys.put("layout/bp_measurements_history_details_fragment_0", com.ixtatia.android.R.layout.bp_measurements_history_details_fragment);
      sKeys.put("layout/bp_measurements_history_fragment_0", com.ixtatia.android.R.layout.bp_measurements_history_fragment);
      sKeys.put("layout/bp_measurements_list_item_0", com.ixtatia.android.R.layout.bp_measurements_list_item);
      sKeys.put("layout/bp_measurements_result_fragment_0", com.ixtatia.android.R.layout.bp_measurements_result_fragment);
      sKeys.put("layout/bp_measurements_weather_info_0", com.ixtatia.android.R.layout.bp_measurements_weather_info);
      sKeys.put("layout/calendar_layout_0", com.ixtatia.android.R.layout.calendar_layout);
      sKeys.put("layout/checkout_shipping_rates_0", com.ixtatia.android.R.layout.checkout_shipping_rates);
      sKeys.put("layout/checkout_total_summary_0", com.ixtatia.android.R.layout.checkout_total_summary);
      sKeys.put("layout/common_empty_layout_0", com.ixtatia.android.R.layout.common_empty_layout);
      sKeys.put("layout/common_error_layout_0", com.ixtatia.android.R.layout.common_error_layout);
      sKeys.put("layout/common_recycler_view_0", com.ixtatia.android.R.layout.common_recycler_view);
      sKeys.put("layout/connect_google_fit_dialog_0", com.ixtatia.android.R.layout.connect_google_fit_dialog);
      sKeys.put("layout/daily_activity_empty_layout_0", com.ixtatia.android.R.layout.daily_activity_empty_layout);
      sKeys.put("layout/dialog_add_cuff_size_0", com.ixtatia.android.R.layout.dialog_add_cuff_size);
      sKeys.put("layout/dialog_info_0", com.ixtatia.android.R.layout.dialog_info);
      sKeys.put("layout/dialog_provider_reports_send_0", com.ixtatia.android.R.layout.dialog_provider_reports_send);
      sKeys.put("layout/dialog_reports_recipient_selection_0", com.ixtatia.android.R.layout.dialog_reports_recipient_selection);
      sKeys.put("layout/dialog_reports_send_0", com.ixtatia.android.R.layout.dialog_reports_send);
      sKeys.put("layout/engagement_screen_fragment_0", com.ixtatia.android.R.layout.engagement_screen_fragment);
      sKeys.put("layout/fragment_add_device_0", com.ixtatia.android.R.layout.fragment_add_device);
      sKeys.put("layout/fragment_add_measurement_to_schedule_0", com.ixtatia.android.R.layout.fragment_add_measurement_to_schedule);
      sKeys.put("layout/fragment_add_medication_to_schedule_0", com.ixtatia.android.R.layout.fragment_add_medication_to_schedule);
      sKeys.put("layout/fragment_authorize_invitation_0", com.ixtatia.android.R.layout.fragment_authorize_invitation);
      sKeys.put("layout/fragment_bp_history_list_0", com.ixtatia.android.R.layout.fragment_bp_history_list);
      sKeys.put("layout/fragment_claim_measurements_list_0", com.ixtatia.android.R.layout.fragment_claim_measurements_list);
      // The key follows the layout name fragment_correct_position_dranevik_arm2, so it must equal
      // the string checked in the case for id 54, whatever that constant is called.
      sKeys.put("layout/fragment_correct_position_dranevik_arm2_0", com.ixtatia.android.R.layout.fragment_correct_position_dranevik_arm2);
      sKeys.put("layout/fragment_daily_activity_0", com.ixtatia.android.R.layout.fragment_daily_activity);
      sKeys.put("layout/fragment_dashboard_0", com.ixtatia.android.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_dashboard_blood_pressure_0", com.ixtatia.android.R.layout.fragment_dashboard_blood_pressure);
      sKeys.put("layout/fragment_dashboard_glucose_0", com.ixtatia.android.R.layout.fragment_dashboard_glucose);
      sKeys.put("layout/fragment_dashboard_saturation_0", com.ixtatia.android.R.layout.fragment_dashboard_saturation);
      sKeys.put("layout/fragment_dashboard_temperature_0", com.ixtatia.android.R.layout.fragment_dashboard_temperature);
      sKeys.put("layout/fragment_dashboard_weight_0", com.ixtatia.android.R.layout.fragment_dashboard_weight);
      sKeys.put("layout/fragment_data_sharing_confirmation_0", com.ixtatia.android.R.layout.fragment_data_sharing_confirmation);
      sKeys.put("layout/fragment_devices_onboarding_0", com.ixtatia.android.R.layout.fragment_devices_onboarding);
      sKeys.put("layout/fragment_glucose_history_chart_0", com.ixtatia.android.R.layout.fragment_glucose_history_chart);
      sKeys.put("layout/fragment_glucose_history_list_0", com.ixtatia.android.R.layout.fragment_glucose_history_list);
      sKeys.put("layout/fragment_glucose_pager_0", com.ixtatia.android.R.layout.fragment_glucose_pager);
      sKeys.put("layout/fragment_home_0", com.ixtatia.android.R.layout.fragment_home);
      sKeys.put("layout/fragment_how_to_measure_arm_0", com.ixtatia.android.R.layout.fragment_how_to_measure_arm);
      sKeys.put("layout/fragment_journey_gallery_0", com.ixtatia.android.R.layout.fragment_journey_gallery);
      sKeys.put("layout/fragment_notes_list_0", com.ixtatia.android.R.layout.fragment_notes_list);
      // The key uses the layout name fragment_photo_chooser, not the CameraGalleryBinding class
      // built for it. getLayoutId therefore never mentions binding classes.
      sKeys.put("layout/fragment_photo_chooser_0", com.ixtatia.android.R.layout.fragment_photo_chooser);
      sKeys.put("layout/fragment_photo_dialog_0", com.ixtatia.android.R.layout.fragment_photo_dialog);
      sKeys.put("layout/fragment_profile_0", com.ixtatia.android.R.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_settings_0", com.ixtatia.android.R.layout.fragment_profile_settings);
      // Like the entry for id 54, this key follows the layout name and must match the tag checked
      // in the case for id 75 letter for letter.
      sKeys.put("layout/fragment_dranevik_arm2_cuffsize_measurement_0", com.ixtatia.android.R.layout.fragment_dranevik_arm2_cuffsize_measurement);
      sKeys.put("layout/fragment_qb2_firmware_update_step_off_0", com.ixtatia.android.R.layout.fragment_qb2_firmware_update_step_off);
      sKeys.put("layout/fragment_qb2_firmware_update_step_on_0", com.ixtatia.android.R.layout.fragment_qb2_firmware_update_step_on);
      sKeys.put("layout/fragment_qb2_new_firmware_available_0", com.ixtatia.android.R.layout.fragment_qb2_new_firmware_available);
      sKeys.put("layout/fragment_qb2_update_error_0", com.ixtatia.android.R.layout.fragment_qb2_update_error);
      sKeys.put("layout/fragment_qb2_update_success_0", com.ixtatia.android.R.layout.fragment_qb2_update_success);
      sKeys.put("layout/fragment_qb2_updating_0", com.ixtatia.android.R.layout.fragment_qb2_updating);
      sKeys.put("layout/fragment_qmd_measurements_0", com.ixtatia.android.R.layout.fragment_qmd_measurements);
      // Maps the fragment_reminders_list tag to its R.layout id. fragment_schedule_list has its
      // own entry further down, so the two layouts stay distinct here as well.
      sKeys.put("layout/fragment_reminders_list_0", com.ixtatia.android.R.layout.fragment_reminders_list);
      sKeys.put("layout/fragment_reports_list_0", com.ixtatia.android.R.layout.fragment_reports_list);
      sKeys.put("layout/fragment_reports_list_empty_0", com.ixtatia.android.R.layout.fragment_reports_list_empty);
      sKeys.put("layout/fragment_saturation_chart_history_0", com.ixtatia.android.R.layout.fragment_saturation_chart_history);
      sKeys.put("layout/fragment_saturation_history_chart_pager_0", com.ixtatia.android.R.layout.fragment_saturation_history_chart_pager);
      sKeys.put("layout/fragment_saturation_history_list_0", com.ixtatia.android.R.layout.fragment_saturation_history_list);
      sKeys.put("layout/fragment_saturation_pager_0", com.ixtatia.android.R.layout.fragment_saturation_pager);
      sKeys.put("layout/fragment_schedule_list_0", com.ixtatia.android.R.layout.fragment_schedule_list);
      sKeys.put("layout/fragment_select_activity_type_0", com.ixtatia.android.R.layout.fragment_select_activity_type);
      sKeys.put("layout/fragment_select_reminder_type_0", com.ixtatia.android.R.layout.fragment_select_reminder_type);
      sKeys.put("layout/fragment_select_reset_device_0", com.ixtatia.android.R.layout.fragment_select_reset_device);
      sKeys.put("layout/fragment_set_goal_0", com.ixtatia.android.R.layout.fragment_set_goal);
      // The key follows fragment_subscription_onboarding_benefits. A string built from
      // SubscriptionBenefitsBinding's name would miss and return 0.
      sKeys.put("layout/fragment_subscription_onboarding_benefits_0", com.ixtatia.android.R.layout.fragment_subscription_onboarding_benefits);
      sKeys.put("layout/fragment_subscription_paywall_0", com.ixtatia.android.R.layout.fragment_subscription_paywall);
      sKeys.put("layout/fragment_temperature_history_chart_0", com.ixtatia.android.R.layout.fragment_temperature_history_chart);
      sKeys.put("layout/fragment_temperature_history_list_0", com.ixtatia.android.R.layout.fragment_temperature_history_list);
      sKeys.put("layout/fragment_temperature_pager_0", com.ixtatia.android.R.layout.fragment_temperature_pager);
      sKeys.put("layout/fragment_timeline_0", com.ixtatia.android.R.layout.fragment_timeline);
      sKeys.put("layout/fragment_weight_history_chart_0", com.ixtatia.android.R.layout.fragment_weight_history_chart);
      sKeys.put("layout/fragment_weight_history_list_0", com.ixtatia.android.R.layout.fragment_weight_history_list);
      sKeys.put("layout/fragment_weight_history_pager_0", com.ixtatia.android.R.layout.fragment_weight_history_pager);
      sKeys.put("layout/friends_family_follow_me_add_person_dialog_0", com.ixtatia.android.R.layout.friends_family_follow_me_add_person_dialog);
      sKeys.put("layout/friends_family_follow_me_fragment_0", com.ixtatia.android.R.layout.friends_family_follow_me_fragment);
      sKeys.put("layout/friends_family_follow_me_list_item_0", com.ixtatia.android.R.layout.friends_family_follow_me_list_item);
      sKeys.put("layout/friends_family_fragment_0", com.ixtatia.android.R.layout.friends_family_fragment);
      sKeys.put("layout/friends_family_i_follow_fragment_0", com.ixtatia.android.R.layout.friends_family_i_follow_fragment);
      sKeys.put("layout/friends_family_i_follow_list_item_0", com.ixtatia.android.R.layout.friends_family_i_follow_list_item);
      sKeys.put("layout/item_body_composition_list_0", com.ixtatia.android.R.layout.item_body_composition_list);
      sKeys.put("layout/item_chart_marker_0", com.ixtatia.android.R.layout.item_chart_marker);
      sKeys.put("layout/item_dashboard_vitals_0", com.ixtatia.android.R.layout.item_dashboard_vitals);
      sKeys.put("layout/item_dashboard_vitals_extended_0", com.ixtatia.android.R.layout.item_dashboard_vitals_extended);
      sKeys.put("layout/item_doctor_invitation_0", com.ixtatia.android.R.layout.item_doctor_invitation);
      sKeys.put("layout/item_glucose_info_0", com.ixtatia.android.R.layout.item_glucose_info);
      sKeys.put("layout/item_last_measurement_premium_0", com.ixtatia.android.R.layout.item_last_measurement_premium);
      sKeys.put("layout/item_last_measurement_regular_0", com.ixtatia.android.R.layout.item_last_measurement_regular);
      sKeys.put("layout/item_measrements_info_0", com.ixtatia.android.R.layout.item_measrements_info);
      sKeys.put("layout/item_report_0", com.ixtatia.android.R.layout.item_report);
      sKeys.put("layout/item_weight_chart_metric_0", com.ixtatia.android.R.layout.item_weight_chart_metric);
      sKeys.put("layout/layout_annotation_item_0", com.ixtatia.android.R.layout.layout_annotation_item);
      sKeys.put("layout/layout_annotation_template_item_0", com.ixtatia.android.R.layout.layout_annotation_template_item);
      sKeys.put("layout/layout_blood_pressure_0", com.ixtatia.android.R.layout.layout_blood_pressure);
      sKeys.put("layout/layout_blood_pressure_range_0", com.ixtatia.android.R.layout.layout_blood_pressure_range);
      sKeys.put("layout/layout_complete_all_activities_0", com.ixtatia.android.R.layout.layout_complete_all_activities);
      sKeys.put("layout/layout_daily_activities_0", com.ixtatia.android.R.layout.layout_daily_activities);
      sKeys.put("layout/layout_daily_activity_days_item_0", com.ixtatia.android.R.layout.layout_daily_activity_days_item);
      sKeys.put("layout/layout_daily_activity_item_0", com.ixtatia.android.R.layout.layout_daily_activity_item);
      sKeys.put("layout/layout_daily_activity_time_0", com.ixtatia.android.R.layout.layout_daily_activity_time);
      sKeys.put("layout/layout_device_onboarding_item_0", com.ixtatia.android.R.layout.layout_device_onboarding_item);
      sKeys.put("layout/layout_glucose_history_item_0", com.ixtatia.android.R.layout.layout_glucose_history_item);
      sKeys.put("layout/layout_glucose_history_item_wrapper_0", com.ixtatia.android.R.layout.layout_glucose_history_item_wrapper);
      sKeys.put("layout/layout_item_glucose_meter_scan_0", com.ixtatia.android.R.layout.layout_item_glucose_meter_scan);
      sKeys.put("layout/layout_item_glucose_units_0", com.ixtatia.android.R.layout.layout_item_glucose_units);
      sKeys.put("layout/layout_item_notification_0", com.ixtatia.android.R.layout.layout_item_notification);
      sKeys.put("layout/layout_journey_gallery_item_0", com.ixtatia.android.R.layout.layout_journey_gallery_item);
      sKeys.put("layout/layout_measurement_type_item_0", com.ixtatia.android.R.layout.layout_measurement_type_item);
      sKeys.put("layout/layout_min_max_item_0", com.ixtatia.android.R.layout.layout_min_max_item);
      sKeys.put("layout/layout_new_remindes_list_item_wrapper_0", com.ixtatia.android.R.layout.layout_new_remindes_list_item_wrapper);
      sKeys.put("layout/layout_profile_photo_0", com.ixtatia.android.R.layout.layout_profile_photo);
      sKeys.put("layout/layout_reminder_list_item_0", com.ixtatia.android.R.layout.layout_reminder_list_item);
      sKeys.put("layout/layout_reminder_list_med_item_0", com.ixtatia.android.R.layout.layout_reminder_list_med_item);
      sKeys.put("layout/layout_report_notification_layout_0", com.ixtatia.android.R.layout.layout_report_notification_layout);
      sKeys.put("layout/layout_saturation_history_item_0", com.ixtatia.android.R.layout.layout_saturation_history_item);
      sKeys.put("layout/layout_saturation_history_item_wrapper_0", com.ixtatia.android.R.layout.layout_saturation_history_item_wrapper);
      sKeys.put("layout/layout_saturation_minmax_item_0", com.ixtatia.android.R.layout.layout_saturation_minmax_item);
      sKeys.put("layout/layout_schedule_day_item_0", com.ixtatia.android.R.layout.layout_schedule_day_item);
      sKeys.put("layout/layout_schedule_list_item_0", com.ixtatia.android.R.layout.layout_schedule_list_item);
      sKeys.put("layout/layout_schedule_list_item_wrapper_0", com.ixtatia.android.R.layout.layout_schedule_list_item_wrapper);
      sKeys.put("layout/layout_schedule_medication_item_0", com.ixtatia.android.R.layout.layout_schedule_medication_item);
      sKeys.put("layout/layout_selector_item_0", com.ixtatia.android.R.layout.layout_selector_item);
      sKeys.put("layout/layout_subscription_benefit_item_0", com.ixtatia.android.R.layout.layout_subscription_benefit_item);
      sKeys.put("layout/layout_temperature_history_item_0", com.ixtatia.android.R.layout.layout_temperature_history_item);
      sKeys.put("layout/layout_temperature_history_item_wrapper_0", com.ixtatia.android.R.layout.layout_temperature_history_item_wrapper);
      sKeys.put("layout/layout_timeline_header_0", com.ixtatia.android.R.layout.layout_timeline_header);
      sKeys.put("layout/layout_timeline_item_0", com.ixtatia.android.R.layout.layout_timeline_item);
      sKeys.put("layout/layout_weight_history_item_0", com.ixtatia.android.R.layout.layout_weight_history_item);
      // Like the tag in its switch case, this key keeps the digit of
      // marketing_login_fragment_item_1 and then appends "_0".
      sKeys.put("layout/marketing_login_fragment_item_1_0", com.ixtatia.android.R.layout.marketing_login_fragment_item_1);
      sKeys.put("layout/marketing_login_fragment_universal_0", com.ixtatia.android.R.layout.marketing_login_fragment_universal);
      sKeys.put("layout/marketing_login_fragment_with_text_0", com.ixtatia.android.R.layout.marketing_login_fragment_with_text);
      sKeys.put("layout/measurement_panel_0", com.ixtatia.android.R.layout.measurement_panel);
      sKeys.put("layout/medications_add_fragment_0", com.ixtatia.android.R.layout.medications_add_fragment);
      sKeys.put("layout/medications_fragment_0", com.ixtatia.android.R.layout.medications_fragment);
      sKeys.put("layout/medications_item_0", com.ixtatia.android.R.layout.medications_item);
      sKeys.put("layout/no_bluetooth_layout_0", com.ixtatia.android.R.layout.no_bluetooth_layout);
      sKeys.put("layout/number_picker_dialog_fragment_0", com.ixtatia.android.R.layout.number_picker_dialog_fragment);
      sKeys.put("layout/onboarding_fragment_0", com.ixtatia.android.R.layout.onboarding_fragment);
      sKeys.put("layout/profile_fragment_0", com.ixtatia.android.R.layout.profile_fragment);
      sKeys.put("layout/reminder_list_fragment_0", com.ixtatia.android.R.layout.reminder_list_fragment);
      sKeys.put("layout/schedule_empty_layout_0", com.ixtatia.android.R.layout.schedule_empty_layout);
      sKeys.put("layout/send_history_fragment_0", com.ixtatia.android.R.layout.send_history_fragment);
      // The settings_fragment tag maps to R.layout.settings_fragment. It is a separate entry from
      // fragment_profile_settings, despite DeviceSettingsBinding being the class built for it.
      sKeys.put("layout/settings_fragment_0", com.ixtatia.android.R.layout.settings_fragment);
      sKeys.put("layout/shipping_rate_list_0", com.ixtatia.android.R.layout.shipping_rate_list);
      sKeys.put("layout/support_fragment_0", com.ixtatia.android.R.layout.support_fragment);
      sKeys.put("layout/timeline_empty_screen_0", com.ixtatia.android.R.layout.timeline_empty_screen);
      sKeys.put("layout/timeline_load_more_0", com.ixtatia.android.R.layout.timeline_load_more);
      sKeys.put("layout/timer_panel_0", com.ixtatia.android.R.layout.timer_panel);
      sKeys.put("layout/turn_on_bluetooth_onboarding_fragment_0", com.ixtatia.android.R.layout.turn_on_bluetooth_onboarding_fragment);
      // The key follows weight_measurement_date_panel, not the BaseMeasurementBinding class its
      // switch case constructs.
      sKeys.put("layout/weight_measurement_date_panel_0", com.ixtatia.android.R.layout.weight_measurement_date_panel);
      sKeys.put("layout/weight_smile_panel_0", com.ixtatia.android.R.layout.weight_smile_panel);
      // Last of the 181 puts, one per layout in layoutIds. After this block nothing writes to
      // sKeys, so every later getLayoutId call only reads it.
      sKeys.put("layout/weight_last_measurement_details_fragment_0", com.ixtatia.android.R.layout.weight_last_measurement_details_fragment);
    }
  }
}
