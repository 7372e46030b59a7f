/*
 * Holds layout resource identifiers as public static final int constants, listed in ascending
 * numeric order. Each one is a compile-time constant, so Java copies its value into every class
 * that reads it. A changed value therefore reaches only those callers that are recompiled.
 */
package unnamed;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {
  /**
   * Within each run the values step up by one per entry, starting from 2130903040 here.
   */
  public static final int abc_action_bar_title_item = 2130903040;
  public static final int abc_action_bar_up_container = 2130903041;
  public static final int abc_action_bar_view_list_nav_layout = 2130903042;
  public static final int abc_action_menu_item_layout = 2130903043;
  public static final int abc_action_menu_layout = 2130903044;
  public static final int abc_action_mode_bar = 2130903045;
  public static final int abc_action_mode_close_item_material = 2130903046;
  public static final int abc_activity_chooser_view = 2130903047;
  public static final int abc_activity_chooser_view_list_item = 2130903048;
  public static final int abc_alert_dialog_button_bar_material = 2130903049;
  public static final int abc_alert_dialog_material = 2130903050;
  public static final int abc_dialog_title_material = 2130903051;
  public static final int abc_expanded_menu_layout = 2130903052;
  public static final int abc_list_menu_item_checkbox = 2130903053;
  public static final int abc_list_menu_item_icon = 2130903054;
  public static final int abc_list_menu_item_layout = 2130903055;
  public static final int abc_list_menu_item_radio = 2130903056;
  public static final int abc_popup_menu_item_layout = 2130903057;
  public static final int abc_screen_content_include = 2130903058;
  public static final int abc_screen_simple = 2130903059;
  public static final int abc_screen_simple_overlay_action_mode = 2130903060;
  public static final int abc_screen_toolbar = 2130903061;
  public static final int abc_search_dropdown_item_icons_2line = 2130903062;
  public static final int abc_search_view = 2130903063;
  public static final int abc_select_dialog_material = 2130903064;
  /**
   * The sequence resumes at 2130903072, eight above the previous entry, so the IDs are not dense.
   * Code that loops over a range, or derives one ID from another by adding an offset, would reach
   * values not declared in this class.
   */
  public static final int design_layout_snackbar = 2130903072;
  public static final int design_layout_snackbar_include = 2130903073;
  public static final int design_layout_tab_icon = 2130903074;
  public static final int design_layout_tab_text = 2130903075;
  public static final int design_menu_item_action_area = 2130903076;
  public static final int design_navigation_item = 2130903077;
  public static final int design_navigation_item_header = 2130903078;
  public static final int design_navigation_item_separator = 2130903079;
  public static final int design_navigation_item_subheader = 2130903080;
  public static final int design_navigation_menu = 2130903081;
  public static final int design_navigation_menu_item = 2130903082;
  /**
   * Another jump: this run starts at 2130903117, after 2130903082.
   */
  public static final int notification_media_action = 2130903117;
  public static final int notification_media_cancel_action = 2130903118;
  public static final int notification_template_big_media = 2130903119;
  public static final int notification_template_big_media_narrow = 2130903120;
  public static final int notification_template_lines = 2130903121;
  public static final int notification_template_media = 2130903122;
  public static final int notification_template_part_chronometer = 2130903123;
  public static final int notification_template_part_time = 2130903124;
  /**
   * The last run starts at 2130903130, after 2130903124, and ends at 2130903133 below.
   */
  public static final int select_dialog_item_material = 2130903130;
  public static final int select_dialog_multichoice_material = 2130903131;
  public static final int select_dialog_singlechoice_material = 2130903132;
  public static final int support_simple_spinner_dropdown_item = 2130903133;
}
