/*
 * Re-exports view ids as int constants so callers write ResId.name instead of R.id.name. Every
 * value comes from a generated R class and can change between builds, so it should be compared
 * only to other R ids and never stored. Fields are grouped by layout and prefixed with that
 * layout's name; design_bottom_sheet is the only id taken from a library's R.
 */
package app.resources;

/**
 * View ids of the task list's row, header and screen layouts (order_details, button_text, profile_screen)
 * the availability sheet's two choices (dialog_change_availability) and the route map's sheet, map and
 * marker (dialog_tasks_route, marker_layout), and radio_choice's views.
 */
public final class ResId {
    /**
     * Holder of constants only; the private constructor blocks instances.
     */
    private ResId() {
    }

    public static final int orderBarrier = R.id.orderBarrier;
    public static final int orderButton = R.id.orderButton;
    public static final int orderDivider = R.id.orderDivider;
    /**
     * The First to Eighth text ids are positional names from the layout; what each view shows is
     * set by the code that binds it.
     */
    public static final int orderEighthText = R.id.orderEighthText;
    public static final int orderFifthText = R.id.orderFifthText;
    public static final int orderFirstText = R.id.orderFirstText;
    public static final int orderFourthText = R.id.orderFourthText;
    public static final int orderFrame = R.id.orderFrame;
    public static final int orderGroup = R.id.orderGroup;
    public static final int orderImage = R.id.orderImage;
    public static final int orderLinearLayout = R.id.orderLinearLayout;
    public static final int orderProgress = R.id.orderProgress;
    public static final int orderSecondText = R.id.orderSecondText;
    public static final int orderSeventhText = R.id.orderSeventhText;
    public static final int orderSixthText = R.id.orderSixthText;
    public static final int orderThirdText = R.id.orderThirdText;
    public static final int buttonTextButton = R.id.buttonTextButton;
    public static final int buttonTextFirstText = R.id.buttonTextFirstText;
    public static final int buttonTextSecondText = R.id.buttonTextSecondText;
    public static final int profileCollapsingToolbar = R.id.profileCollapsingToolbar;
    public static final int profileFirstFrame = R.id.profileFirstFrame;
    public static final int profileFirstImage = R.id.profileFirstImage;
    public static final int profileFirstText = R.id.profileFirstText;
    public static final int profileHeader = R.id.profileHeader;
    public static final int profileLabel = R.id.profileLabel;
    public static final int profileLinearLayout = R.id.profileLinearLayout;
    public static final int profileProgress = R.id.profileProgress;
    public static final int profileRecycler = R.id.profileRecycler;
    public static final int profileSecondFrame = R.id.profileSecondFrame;
    public static final int profileSecondImage = R.id.profileSecondImage;
    public static final int profileSecondText = R.id.profileSecondText;
    public static final int profileSwipeRefresh = R.id.profileSwipeRefresh;
    public static final int profileSwitch = R.id.profileSwitch;
    public static final int profileThirdText = R.id.profileThirdText;

    /**
     * first and second are plain names any layout may declare; findViewById returns whichever view
     * carries the id within the hierarchy it is called on.
     */
    public static final int RADIO_FIRST = R.id.first;
    public static final int RADIO_SECOND = R.id.second;

    /**
     * Material's id of the sheet container inside a BottomSheetDialog, not a view from this app's
     * layouts; finding it yields the sheet whose behaviour can be changed.
     */
    public static final int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
    public static final int mapFragment = R.id.mapFragment;
    public static final int markerImage = R.id.markerImage;
    public static final int tintImage = R.id.tintImage;
    public static final int countText = R.id.countText;
    public static final int radioChoiceButton = R.id.radioChoiceButton;
    public static final int radioChoiceFirstOption = R.id.radioChoiceFirstOption;
    public static final int radioChoiceFirstText = R.id.radioChoiceFirstText;
    public static final int radioChoiceGroup = R.id.radioChoiceGroup;
    public static final int radioChoiceSecondOption = R.id.radioChoiceSecondOption;
    public static final int radioChoiceSecondText = R.id.radioChoiceSecondText;
}
