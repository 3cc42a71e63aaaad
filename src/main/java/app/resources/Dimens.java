/*
 * Holds named int identifiers for dimension entries as public static final fields, which other
 * code reads by field reference rather than through any method. Fields given a literal are
 * compile-time constants that javac copies into every class using them. The blank finals receive
 * their values in the static initializer at the end and are fetched from this class once it is
 * initialized. Across both kinds the values climb with the alphabetical order of the names in
 * consecutive runs, and the static-block values fill the gaps the literal fields leave, e.g.
 * 2131165853 and 2131165854 between 2131165852 and 2131165855.
 */
package app.resources;

/**
 * Declared final and holding only static fields, so callers read it as Dimens.name and need no
 * instance.
 */
public final class Dimens {

  /**
   * As a literal field this is a constant variable: a caller's reference compiles to the value
   * 2131165844 itself. Editing the value here reaches callers only when they are recompiled,
   * whereas editing a static-block value takes effect the next time they run.
   */
  public static final int abc_action_bar_content_inset_material = 2131165844;

  public static final int abc_action_bar_content_inset_with_nav = 2131165845;

  public static final int abc_action_bar_default_height_material = 2131165846;

  public static final int abc_action_bar_default_padding_end_material = 2131165847;

  public static final int abc_action_bar_default_padding_start_material = 2131165848;

  public static final int abc_action_bar_elevation_material = 2131165849;

  public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;

  public static final int abc_action_bar_overflow_padding_end_material = 2131165851;

  public static final int abc_action_bar_overflow_padding_start_material = 2131165852;

  /**
   * Blank final with no value until the static block assigns 2131165853, the number skipped
   * between 2131165852 on the field above and 2131165855 two lines down; javac rejects the class
   * if the block assigns it zero times or twice.
   */
  public static final int abc_action_bar_stacked_max_height;

  /**
   * Second half of the gap: 2131165854, assigned in the static block, keeps the run unbroken up to
   * 2131165855.
   */
  public static final int abc_action_bar_stacked_tab_max_width;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;

  public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;

  public static final int abc_action_button_min_height_material = 2131165857;

  public static final int abc_action_button_min_width_material = 2131165858;

  public static final int abc_action_button_min_width_overflow_material = 2131165859;

  public static final int abc_alert_dialog_button_bar_height = 2131165860;

  public static final int abc_alert_dialog_button_dimen = 2131165861;

  public static final int abc_button_inset_horizontal_material = 2131165862;

  public static final int abc_button_inset_vertical_material = 2131165863;

  public static final int abc_button_padding_horizontal_material = 2131165864;

  public static final int abc_button_padding_vertical_material = 2131165865;

  /**
   * With the next field this takes 2131165866 and 2131165867 from the static block, between
   * 2131165865 and 2131165868. Being blank finals, neither can appear as a switch case label or an
   * annotation element value, since those need constant expressions.
   */
  public static final int abc_cascading_menus_min_smallest_width;

  public static final int abc_config_prefDialogWidth;

  public static final int abc_control_corner_material = 2131165868;

  public static final int abc_control_inset_material = 2131165869;

  public static final int abc_control_padding_material = 2131165870;

  public static final int abc_dialog_corner_radius_material = 2131165871;

  public static final int abc_dialog_fixed_height_major = 2131165872;

  public static final int abc_dialog_fixed_height_minor = 2131165873;

  public static final int abc_dialog_fixed_width_major = 2131165874;

  public static final int abc_dialog_fixed_width_minor = 2131165875;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;

  public static final int abc_dialog_list_padding_top_no_title = 2131165877;

  public static final int abc_dialog_min_width_major = 2131165878;

  public static final int abc_dialog_min_width_minor = 2131165879;

  public static final int abc_dialog_padding_material = 2131165880;

  public static final int abc_dialog_padding_top_material = 2131165881;

  public static final int abc_dialog_title_divider_material = 2131165882;

  public static final int abc_disabled_alpha_material_dark = 2131165883;

  public static final int abc_disabled_alpha_material_light = 2131165884;

  /**
   * Blank final paired with the next field, assigned 2131165885 and 2131165886 to fill the gap
   * between 2131165884 above and 2131165887 below.
   */
  public static final int abc_dropdownitem_icon_width;

  public static final int abc_dropdownitem_text_padding_left;

  public static final int abc_dropdownitem_text_padding_right = 2131165887;

  public static final int abc_edit_text_inset_bottom_material = 2131165888;

  public static final int abc_edit_text_inset_horizontal_material = 2131165889;

  public static final int abc_edit_text_inset_top_material = 2131165890;

  public static final int abc_floating_window_z = 2131165891;

  public static final int abc_list_item_height_large_material = 2131165892;

  public static final int abc_list_item_height_material = 2131165893;

  public static final int abc_list_item_height_small_material = 2131165894;

  public static final int abc_list_item_padding_horizontal_material = 2131165895;

  public static final int abc_panel_menu_list_width = 2131165896;

  public static final int abc_progress_bar_height_material = 2131165897;

  /**
   * Blank final pair again, taking 2131165898 and 2131165899 between 2131165897 and 2131165900.
   */
  public static final int abc_search_view_preferred_height;

  public static final int abc_search_view_preferred_width;

  public static final int abc_seekbar_track_background_height_material = 2131165900;

  public static final int abc_seekbar_track_progress_height_material = 2131165901;

  public static final int abc_select_dialog_padding_start_material = 2131165902;

  public static final int abc_switch_padding = 2131165903;

  public static final int abc_text_size_body_1_material = 2131165904;

  public static final int abc_text_size_body_2_material = 2131165905;

  public static final int abc_text_size_button_material = 2131165906;

  public static final int abc_text_size_caption_material = 2131165907;

  public static final int abc_text_size_display_1_material = 2131165908;

  public static final int abc_text_size_display_2_material = 2131165909;

  public static final int abc_text_size_display_3_material = 2131165910;

  public static final int abc_text_size_display_4_material = 2131165911;

  public static final int abc_text_size_headline_material = 2131165912;

  public static final int abc_text_size_large_material = 2131165913;

  public static final int abc_text_size_medium_material = 2131165914;

  public static final int abc_text_size_menu_header_material = 2131165915;

  public static final int abc_text_size_menu_material = 2131165916;

  public static final int abc_text_size_small_material = 2131165917;

  public static final int abc_text_size_subhead_material = 2131165918;

  public static final int abc_text_size_subtitle_material_toolbar = 2131165919;

  public static final int abc_text_size_title_material = 2131165920;

  public static final int abc_text_size_title_material_toolbar = 2131165921;

  /**
   * Numbering jumps here: no field of this class holds any of the 24 values between 2131165921 and
   * 2131165946, so the consecutive order holds within each run of names, not across the whole
   * class.
   */
  public static final int compat_button_inset_horizontal_material = 2131165946;

  public static final int compat_button_inset_vertical_material = 2131165947;

  public static final int compat_button_padding_horizontal_material = 2131165948;

  public static final int compat_button_padding_vertical_material = 2131165949;

  public static final int compat_control_corner_material = 2131165950;

  public static final int compat_notification_large_icon_max_height = 2131165951;

  public static final int compat_notification_large_icon_max_width = 2131165952;

  /**
   * Another jump, from 2131165952 to 2131166004, and the next run starts at 2131166009 after a
   * further gap of three values.
   */
  public static final int disabled_alpha_material_dark = 2131166004;

  public static final int disabled_alpha_material_light = 2131166005;

  public static final int highlight_alpha_material_colored = 2131166009;

  public static final int highlight_alpha_material_dark = 2131166010;

  public static final int highlight_alpha_material_light = 2131166011;

  public static final int hint_alpha_material_dark = 2131166012;

  public static final int hint_alpha_material_light = 2131166013;

  public static final int hint_pressed_alpha_material_dark = 2131166014;

  public static final int hint_pressed_alpha_material_light = 2131166015;

  /**
   * Fifteen notification fields follow with consecutive literals from 2131166231 through
   * 2131166245, one per field in declaration order.
   */
  public static final int notification_action_icon_size = 2131166231;

  public static final int notification_action_text_size = 2131166232;

  public static final int notification_big_circle_margin = 2131166233;

  public static final int notification_content_margin_start = 2131166234;

  public static final int notification_large_icon_height = 2131166235;

  public static final int notification_large_icon_width = 2131166236;

  public static final int notification_main_column_padding_top = 2131166237;

  public static final int notification_media_narrow_margin = 2131166238;

  public static final int notification_right_icon_size = 2131166239;

  public static final int notification_right_side_padding_top = 2131166240;

  public static final int notification_small_icon_background_padding = 2131166241;

  public static final int notification_small_icon_size_as_large = 2131166242;

  public static final int notification_subtext_size = 2131166243;

  public static final int notification_top_pad = 2131166244;

  public static final int notification_top_pad_large_text = 2131166245;

  /**
   * The tooltip run mixes both kinds: literals at 2131166253 to 2131166255 and at 2131166258, and
   * blank finals for the values between and after them.
   */
  public static final int tooltip_corner_radius = 2131166253;

  public static final int tooltip_horizontal_padding = 2131166254;

  public static final int tooltip_margin = 2131166255;

  /**
   * Blank final pair set to 2131166256 and 2131166257, which places them between tooltip_margin
   * and tooltip_vertical_padding in the numbering.
   */
  public static final int tooltip_precise_anchor_extra_offset;

  public static final int tooltip_precise_anchor_threshold;

  public static final int tooltip_vertical_padding = 2131166258;

  /**
   * The last two fields are blank finals, so the two highest values in the class, 2131166259 and
   * 2131166260, are read from this class at run time rather than copied into callers.
   */
  public static final int tooltip_y_offset_non_touch;

  public static final int tooltip_y_offset_touch;

  // Assigned here so these values are not inlined as compile-time constants.
  static {
    // The block runs once, when the class is initialized, and the JVM completes that before any
    // other class's read of these fields returns, so readers never observe the default 0. None of
    // the assignments reads another field, so their order changes no result.
    abc_action_bar_stacked_max_height = 2131165853;
    abc_action_bar_stacked_tab_max_width = 2131165854;
    abc_cascading_menus_min_smallest_width = 2131165866;
    abc_config_prefDialogWidth = 2131165867;
    abc_dropdownitem_icon_width = 2131165885;
    abc_dropdownitem_text_padding_left = 2131165886;
    abc_search_view_preferred_height = 2131165898;
    abc_search_view_preferred_width = 2131165899;
    // These four tooltip assignments, together with the four literal tooltip fields, complete the
    // run from 2131166253 to 2131166260.
    tooltip_precise_anchor_extra_offset = 2131166256;
    tooltip_precise_anchor_threshold = 2131166257;
    tooltip_y_offset_non_touch = 2131166259;
    tooltip_y_offset_touch = 2131166260;
  }
}
