package com.monitor.kalmar.heartrate.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Named colours of the screens. Most names are other words for one of the palette colours in
 * Color.kt and read it; the rest are defined here once.
 */
object ThemeColors {
    // Text on light surfaces, strongest first.
    val textPrimary: Color get() = TextColor
    val textTitle = Color(0xFF1A1A1A)
    val textSecondary = Color(0x99000000)
    val textHint = Color(0x66000000)

    /** Hint read both on white cards and on the dark blue measuring guide. */
    val hintColor = Color(0xFF9AA3B3)

    // Text on the dark blue measuring screen.
    val secondary = Color(0xCCFFFFFF)
    val tertiary = Color(0xB3FFFFFF)

    @get:JvmName("getTextPrimaryUpper") val TextPrimary: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val text: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val primaryTextColor: Color get() = textPrimary
    val darkTextColor: Color get() = textPrimary
    val normalTextColor: Color get() = textPrimary
    val highlightText: Color get() = textPrimary
    val textBody: Color get() = textPrimary
    val textValue: Color get() = textPrimary
    val valueColor: Color get() = textPrimary
    val itemTitleColor: Color get() = textPrimary
    val itemName: Color get() = LabelTextColor
    val itemValue: Color get() = ValueTextColor
    val selectedItemTextColor: Color get() = textPrimary
    val titleColor: Color get() = textTitle
    val titleText: Color get() = textTitle
    val dialogTitleText: Color get() = textTitle
    val bodyColor: Color get() = textSecondary
    val detailColor: Color get() = textSecondary
    val descriptionColor: Color get() = com.monitor.kalmar.heartrate.ui.theme.descriptionColor
    val secondaryText: Color get() = textSecondary
    val subTextColor: Color get() = textSecondary
    val itemSubtitleColor: Color get() = textSecondary
    val textLabel: Color get() = textSecondary
    val noDataText: Color get() = textSecondary
    val agreementTextColor: Color get() = textSecondary
    val dialogConfirmText: Color get() = textSecondary
    val tabUnselectedText: Color get() = textSecondary
    val subtleTextColor: Color get() = textHint
    val textNote: Color get() = textHint
    val HintText: Color get() = textHint
    val cs_19_000000 = Color(0xFF000000)
    val cs_18_000000: Color get() = cs_19_000000

    // White: cards, panels, and text on the blue page top.
    val primary: Color get() = LightColor
    val lightColor: Color get() = LightColor
    val cs_14_ffffff: Color get() = LightColor
    val cardBackground: Color get() = LightColor
    val buttonColor: Color get() = LightColor
    val wheelBackgroundColor: Color get() = LightColor
    val labelBackgroundColor: Color get() = LightColor
    val textBackground: Color get() = labelBackgroundColor
    val innerDot: Color get() = LightColor
    val selectedTextColor: Color get() = LightColor
    val selectedText: Color get() = selectedTextColor

    /** Top of the fade that lets the bottom button float over the list. */
    val buttonGradientTop = Color(0x00FFFFFF)

    // The brand blue.
    val accent: Color get() = accentColor
    val accentColor: Color get() = com.monitor.kalmar.heartrate.ui.theme.accentColor
    val tabSelectedText: Color get() = accentColor
    val cursorColor: Color get() = accentColor
    @get:JvmName("getCursorColorUpper") val CursorColor: Color get() = cursorColor
    val buttonTextColor: Color get() = accentColor
    val secondaryButtonText: Color get() = accentColor
    val itemSelectedColor: Color get() = accentColor
    val restingSelectedColor: Color get() = itemSelectedColor
    val BlueSelected: Color get() = itemSelectedColor
    val PrimaryButton: Color get() = accentColor
    val cancelButton: Color get() = accentColor
    val dialogCancelBackground: Color get() = accentColor
    val borderColor: Color get() = BorderColor
    val defaultColor: Color get() = accentColor
    val DefaultChartColor: Color get() = defaultColor
    val barColor: Color get() = accentColor
    val indicatorBar: Color get() = barColor

    /** Destructive confirmation, drawn with white text. */
    val confirmButton = Color(0xFFFF5543)

    /** "Delete" on the blue title bar, set apart from the white title. */
    val deleteTextColor = Color(0xFFFFDDE1)

    // Page fades, blue at the top into the page colour.
    val gradientStart: Color get() = GradientStartColor
    val gradientEnd: Color get() = GradientEndColor
    val mainGradientTop: Color get() = GradientStartColor
    val mainGradientBottom: Color get() = GradientEndColor
    val infoGradientStart: Color get() = GradientStartColor
    val infoGradientEnd: Color get() = GradientEndColor
    val dialogGradientStart = Color(0xFFCFE3FF)

    // Veils and scrims.
    /** Pale veil over a sample picture, under dark text. */
    val background = Color(0xCCECF3FF)
    val backgroundColor: Color get() = background
    val maskBackground: Color get() = MaskColor
    val pageBackground: Color get() = MaskColor
    val DialogBackground: Color get() = MaskColor

    /** Track of the tab row on the blue page top; the selected tab is a white pill. */
    val tabRowBackground = Color(0x99FFFFFF)

    // Items, panels and inputs inside white cards and sheets.
    val itemBackgroundColor = Color(0xFFF1F7FF)
    val restingItemColor: Color get() = itemBackgroundColor
    val selectedItemColor: Color get() = itemBackgroundColor
    @get:JvmName("getSelectedItemColorUpper") val SelectedItemColor: Color get() = selectedItemColor
    val BlueBackground: Color get() = itemBackgroundColor
    val itemBorderColor = Color(0xFF79B4FF)
    val editItemBorder: Color get() = itemBorderColor
    val activeItemColor = Color(0xFFFFF2EB)
    val activeSelectedColor = Color(0xFFF05E0C)
    val activeBorderColor = Color(0xFFFBDED1)
    val PinkBackground: Color get() = SystolicColor
    val PinkSelected: Color get() = SystolicBorderColor
    val GreenBackground: Color get() = PulseColor
    val GreenSelected = Color(0xFF00B34A)
    val ColorButtonBorder = Color(0xFFE4E4E4)
    val buttonBackground = Color(0xFFF1F7FF)
    val secondaryButton: Color get() = buttonBackground
    @get:JvmName("getSecondaryButtonUpper") val SecondaryButton: Color get() = secondaryButton
    val pickerBackground = Color(0xFFF7F9FC)
    val panelBackground: Color get() = pickerBackground
    val highlight = Color(0x14747480)
    val highlightBackground: Color get() = itemBackgroundColor
    val InputBackground = Color(0xFFF5F6FA)
    val InputBorder = Color(0xFFE4E4E4)
    val lockPanelColor = Color(0xFFF4FAFF)
    val dividerColor = Color(0xFFE4E4E4)
    val lineColor = Color(0xFFB4C0E8)
    val line: Color get() = lineColor

    // Ghost button on a dark scrim, with white text.
    @get:JvmName("getButtonBackgroundUpper") val ButtonBackground = Color(0x33FFFFFF)
    val ButtonBorder = Color.White

    // Tip bar over the measuring screen.
    val TipBarBackground = Color(0xFFFFFBDF)
    val TipBarText = Color(0xFF8A5A00)

    // Blood pressure readings and their averages.
    val SystolicColor: Color get() = com.monitor.kalmar.heartrate.ui.theme.SystolicColor
    val SystolicSecondaryColor: Color get() = SystolicBorderColor
    val DiastolicColor: Color get() = com.monitor.kalmar.heartrate.ui.theme.DiastolicColor
    val DiastolicSecondaryColor: Color get() = DiastolicBorderColor
    val PulseColor: Color get() = com.monitor.kalmar.heartrate.ui.theme.PulseColor
    val PulseSecondaryColor: Color get() = PulseBorderColor

    // Blood sugar averages share the reading card colours of the same border hue.
    val sumColor: Color get() = DiastolicColor
    val minColor: Color get() = SystolicColor
    val maxColor: Color get() = PulseColor

    // Blood pressure states, low to high; also the text colour of the state name on white.
    val hypotensionColor = Color(0xFF0054FF)
    val normalColor = Color(0xFF00B34A)
    val elevatedColor = Color(0xFFD99100)
    val stageOneHypertensionColor = Color(0xFFFF7700)
    val stageTwoHypertensionColor = Color(0xFFF05E0C)
    val hypertensiveCrisisColor = Color(0xFFD0101B)
    @get:JvmName("getHypotensionColorUpper") val HypotensionColor: Color get() = hypotensionColor
    @get:JvmName("getNormalColorUpper") val NormalColor: Color get() = normalColor
    @get:JvmName("getElevatedColorUpper") val ElevatedColor: Color get() = elevatedColor
    val stageOneColor: Color get() = stageOneHypertensionColor
    @get:JvmName("getStageOneHypertensionColorUpper") val StageOneHypertensionColor: Color get() = stageOneHypertensionColor
    val stageTwoColor: Color get() = stageTwoHypertensionColor
    @get:JvmName("getStageTwoHypertensionColorUpper") val StageTwoHypertensionColor: Color get() = stageTwoHypertensionColor
    val crisisColor: Color get() = hypertensiveCrisisColor
    @get:JvmName("getHypertensiveCrisisColorUpper") val HypertensiveCrisisColor: Color get() = hypertensiveCrisisColor

    // Heart rate zones: a strong colour for the zone (title text and colour bar) and a pale tint
    // behind the selected row.
    /** Resting, slower than healthy. */
    val first = Color(0xFF0186B7)
    val second = Color(0xFFE5F4FA)

    /** Resting, healthy. */
    val twelve = Color(0xFF00B34A)

    /** Tint shared by the healthy, fast and medium-intensity rows. */
    val thirteen = Color(0xFFF1F7FF)

    /** Resting faster than healthy; exercise at medium intensity (speed burn). */
    val sixteen = Color(0xFFFF8E00)

    /** Exercise at high intensity (cardiotoxic). */
    val seven = Color(0xFFB70101)
    val eight = Color(0xFFFBE6E6)

    /** Exercise below the training zones (fitness). */
    val lowZoneCircle: Color get() = first
    val lowZoneText: Color get() = second

    /** Exercise at low intensity (aerobic fat burning). */
    val lowIntensityCircle = Color(0xFFE5A800)
    val lowIntensityText = Color(0xFFFFF8DC)

    // Legend under the exercise chart, strongest zone first.
    val firstLegendColor: Color get() = seven
    val secondLegendColor: Color get() = sixteen
    val thirdLegendColor: Color get() = lowIntensityCircle
    val fourthLegendColor: Color get() = lowZoneCircle
}
