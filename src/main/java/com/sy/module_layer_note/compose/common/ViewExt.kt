/*
 * Shared Compose helpers for the note module. They cover click modifiers with an optional ripple
 * and a repeat-click guard, a single-pointer drag reporter, px-to-dp conversion, status-bar and
 * action-bar helpers, a radio group, and loading and tips dialogs. They also cover text fields, a
 * dropdown popup, expandable containers, a switch, an empty view and colour aliases. Most
 * overloads only reorder or default their arguments and forward to one core: clickOf for clicks,
 * TipsDialogFrame for dialogs, the first CustomTextField for inputs, and the first RadioGroup for
 * radio groups. Behaviour changes belong in those cores.
 */
package com.sy.module_layer_note.compose.common

import android.app.Activity
import android.os.SystemClock
import android.util.TypedValue
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.core.view.WindowCompat

/** Clicks closer together than this are taken as one repeated click. */
const val FAST_CLICK_INTERVAL = 500L

/**
 * One timestamp shared by every isFastClick caller in the process, so a click on one view can make
 * a click on another count as fast; zero means no click has been accepted yet.
 */
private var lastClickTime = 0L

/** True when the previous accepted click was less than [interval] ms ago; else records this one. */
fun isFastClick(interval: Long = FAST_CLICK_INTERVAL): Boolean {
    // elapsedRealtime counts from boot and ignores wall-clock changes. Example with the 500 ms
    // default: a click is accepted at 1000. A call at 1300 returns true and leaves 1000 stored. A
    // call at 1600 returns false and stores 1600. So the gap is measured from the last accepted
    // click, not the last attempt.
    val now = SystemClock.elapsedRealtime()
    if (lastClickTime != 0L && now - lastClickTime < interval) return true
    lastClickTime = now
    return false
}

/**
 * Click with an optional ripple ([showRipple], [radius]; [backgroundBorderColor] keeps the ripple
 * inside the clipped background). With [isSubtractDoubleClick] a click repeated within [interval]
 * is dropped.
 */
fun Modifier.click(
    showRipple: Boolean = false,
    interval: Long = FAST_CLICK_INTERVAL,
    backgroundBorderColor: Boolean = false,
    radius: Dp = Dp.Unspecified,
    isSubtractDoubleClick: Boolean = false,
    onClick: () -> Unit
): Modifier = clickOf(showRipple, interval, backgroundBorderColor, radius, isSubtractDoubleClick, true, onClick)

/**
 * Optional ripple, no repeat guard; enabled false turns off both the click and its ripple.
 */
fun Modifier.click(showRipple: Boolean = false, enabled: Boolean, onClick: () -> Unit): Modifier =
    clickOf(showRipple, FAST_CLICK_INTERVAL, false, Dp.Unspecified, false, enabled, onClick)

/**
 * The handler may come as action or as onClick. onClick defaults to action, which defaults to an
 * empty lambda, so omitting both gives a click that does nothing.
 */
fun Modifier.click(showRipple: Boolean = false, enable: Boolean, action: () -> Unit = {}, onClick: () -> Unit = action): Modifier =
    clickOf(showRipple, FAST_CLICK_INTERVAL, false, Dp.Unspecified, false, enable, onClick)

/**
 * Shortest form: no ripple, no repeat guard, always enabled.
 */
fun Modifier.click(function: () -> Unit): Modifier = click(onClick = function)

/**
 * Every click overload ends here. bounded (the backgroundBorderColor flag) also forces the ripple
 * on. The ripple is bounded when bounded is set or no radius is given, so a radius alone yields an
 * unbounded ripple of that size. Example: showRipple true with radius 20.dp gives an unbounded
 * 20dp ripple, and adding bounded makes it bounded. With guard, onClick is wrapped in
 * ClickGuardAction with interval; otherwise it is passed unchanged.
 */
private fun Modifier.clickOf(
    showRipple: Boolean,
    interval: Long,
    bounded: Boolean,
    radius: Dp,
    guard: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
): Modifier = this.then(Modifier.composedClick(showRipple || bounded, bounded || radius == Dp.Unspecified, radius, enabled,
    if (guard) ClickGuardAction(onClick, interval) else onClick))

/**
 * With a ripple, the interaction source is left null so clickable creates its own. Without one, a
 * fresh MutableInteractionSource is given and the indication is null, so no press feedback is
 * drawn.
 */
private fun Modifier.composedClick(ripple: Boolean, bounded: Boolean, radius: Dp, enabled: Boolean, onClick: () -> Unit) =
    clickable(
        interactionSource = if (ripple) null else MutableInteractionSource(),
        indication = if (ripple) ripple(bounded = bounded, radius = radius) else null,
        enabled = enabled,
        onClick = onClick
    )

/** Touch phases a drawing surface reacts to. */
enum class MotionEvent { Idle, Down, Move, Up }

/** Reports one pointer's down, each move and its lift. */
fun Modifier.dragMotionEvent(
    onDown: (PointerInputChange) -> Unit,
    onMove: (PointerInputChange) -> Unit,
    onUp: (PointerInputChange) -> Unit
): Modifier = pointerInput(Unit) {
    // awaitEachGesture restarts this block after each gesture ends, so every touch sequence begins
    // with a fresh first down.
    awaitEachGesture {
        val down = awaitFirstDown()
        onDown(down)
        var pointerId = down.id
        while (true) {
            val event = awaitPointerEvent()
            // Only the pointer that went down first is followed, and other fingers are ignored; if
            // an event no longer carries that pointer, the loop ends without onUp.
            val change = event.changes.firstOrNull { it.id == pointerId } ?: break
            // A change that is no longer pressed is the lift: onUp is reported once and the
            // gesture ends. Changes are never consumed here, so other pointer handlers still see
            // them.
            if (change.pressed) onMove(change) else {
                onUp(change)
                break
            }
            pointerId = change.id
        }
    }
}

/**
 * Uses the density of the current composition, e.g. 90 px at density 3.0 gives 30.dp.
 */
@Composable
fun pxToDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }

@Composable
fun pxToDp(px: Float): Dp = with(LocalDensity.current) { px.toDp() }

@Composable
@JvmName("intPxToDp")
fun Int.pxToDp(): Dp = pxToDp(this)

/**
 * Same reason as the Int pair, for the Float overloads.
 */
@Composable
@JvmName("floatPxToDp")
fun Float.pxToDp(): Dp = pxToDp(this)

/** Paints the status bar; dark icons unless [statusTextColorBlack] is false. */
@Composable
fun StatusBarColor(color: Color, statusTextColorBlack: Boolean = true) {
    // Any context that is not itself an Activity, such as a ContextWrapper, makes this a no-op.
    val activity = LocalContext.current as? Activity ?: return
    // SideEffect runs after every successful recomposition, so the colour is reapplied each time
    // and follows changes to both arguments. A light status-bar appearance means dark icons, hence
    // true for black text.
    SideEffect {
        activity.window.statusBarColor = color.toArgb()
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = statusTextColorBlack
    }
}

/** The theme's action bar height in px. */
@Composable
fun rememberActionBarHeight(): Int {
    val context = LocalContext.current
    // Remembered per context so the attribute is resolved once; a theme without actionBarSize
    // gives 0. complexToDimensionPixelSize rounds to whole pixels, e.g. 56dp at density 2.75 gives
    // 154 px.
    return remember(context) {
        val value = TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }
}

@Composable
fun rememberRadioGroupState(
    currentSelectedOption: Int = 0,
    orientation: RadioGroupState.Orientation = RadioGroupState.Orientation.Horizontal
): RadioGroupState = rememberSaveable(saver = RadioGroupState.Saver) {
    RadioGroupState(currentSelectedOption, orientation)
}

/** Lays out [options] in the state's orientation; tapping one selects it. */
@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    options: List<@Composable BoxScope.(Boolean) -> Unit>,
    state: RadioGroupState,
    spacing: Dp = 0.dp
) {
    // Each option is wrapped in a Box whose tap stores that option's index as the selection; the
    // option draws itself from its BoxScope and a flag that is true only for the selected index.
    val item: @Composable (Int) -> Unit = { index ->
        Box(Modifier.click { state.currentSelectedOption = index }) {
            options[index](this, index == state.currentSelectedOption)
        }
    }
    // Orientation is read from state on each composition; spacing goes only between options, not
    // at the ends.
    if (state.orientation == RadioGroupState.Orientation.Horizontal) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) { options.indices.forEach { item(it) } }
    } else {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing)) { options.indices.forEach { item(it) } }
    }
}

@Composable
fun RadioGroup(radioButtons: List<@Composable BoxScope.(Boolean) -> Unit>, groupState: RadioGroupState, spacing: Dp = 0.dp) {
    // Same group with the default Modifier.
    RadioGroup(Modifier, radioButtons, groupState, spacing)
}

@Composable
fun RadioGroup(items: List<@Composable (Int, Boolean) -> Unit>, state: RadioGroupState, modifier: Modifier = Modifier) {
    // For content that wants its own index: each item's index comes from indexOf over items, i.e.
    // the position of the first equal entry.
    RadioGroup(modifier, items.map { content -> { selected: Boolean -> content(items.indexOf(content), selected) } }, state)
}

@Composable
fun RadioGroup(items: List<@Composable (Boolean, Modifier) -> Unit>, state: RadioGroupState, modifier: Modifier = Modifier, itemSize: Dp) {
    // For content that takes a Modifier: every item receives Modifier.size(itemSize) to apply to
    // itself, and spacing stays zero.
    RadioGroup(modifier, items.map { content -> { selected: Boolean -> content(selected, Modifier.size(itemSize)) } }, state)
}

/** A modal spinner with [message]; back or outside dismisses it through [onDismissRequest]. */
@Composable
fun LoadingDialog(
    message: String,
    properties: DialogProperties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    onDismissRequest: () -> Unit = LoadingDialogNoOp
) {
    // With the default properties, neither back nor an outside tap closes the dialog, so
    // onDismissRequest is reached only when a caller passes properties that allow it.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Column(ViewExtDefaults.loading.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = Color3E60A2)
            Text(message, Modifier.padding(top = 12.dp), color = Color333333, fontSize = 14.sp)
        }
    }
}

@Composable
fun LoadingDialog(file: String, onCancelClick: () -> Unit, dialogProperties: DialogProperties) {
    // Positional adapter: file becomes the message and onCancelClick the dismiss callback.
    LoadingDialog(message = file, properties = dialogProperties, onDismissRequest = onCancelClick)
}

@Composable
private fun TipsDialogFrame(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    properties: DialogProperties,
    content: @Composable ColumnScope.() -> Unit
) {
    // Shared shell of every CommonTipsDialog overload: one Dialog around a centred column, with
    // the caller's modifier styling the column rather than the window.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Column(modifier, horizontalAlignment = Alignment.CenterHorizontally, content = content)
    }
}

@Composable
private fun TipsTitle(title: String) {
    // Title with a 24dp top gap, used by the overloads that take a title string.
    Text(title, Modifier.padding(top = 24.dp), color = Color333333, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}

/** Title, message and two buttons: the left calls [onCancel], the right [onConfirm]; both close. */
@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = CommonTipsDismissNoOp,
    title: String,
    message: String,
    confirmText: String = "确定",
    cancelText: String = "取消",
    onCancel: () -> Unit = CommonTipsCancelNoOp,
    onConfirm: () -> Unit = CommonTipsConfirmNoOp
) {
    // Each button runs its own callback and then onDismiss, in that order. remember, keyed on the
    // callbacks, rebuilds an action only when one of its callbacks changes.
    val left = remember(onCancel, onDismiss) { LeftButtonClickAction { onCancel(); onDismiss() } }
    val right = remember(onConfirm, onDismiss) { RightButtonClickAction { onConfirm(); onDismiss() } }
    // Default DialogProperties, so back or an outside tap calls onDismiss without running
    // onCancel.
    TipsDialogFrame(modifier, onDismiss, DialogProperties()) {
        TipsTitle(title)
        Text(message, Modifier.padding(20.dp), color = Color666666, fontSize = 14.sp, textAlign = TextAlign.Center)
        Row(Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Cancel goes on the left in grey and confirm on the right in the accent colour;
            // weight gives each half the row.
            TipsButton(cancelText, ColorF4F4F4, Color333333, left)
            TipsButton(confirmText, Color3E60A2, Color.White, right)
        }
    }
}

@Composable
private fun androidx.compose.foundation.layout.RowScope.TipsButton(text: String, background: Color, textColor: Color, onClick: () -> Unit) {
    // clip comes before click so the ripple stays inside the pill shape; click(true, ...) picks
    // the overload with a ripple and no repeat guard.
    Text(
        text, Modifier.weight(1f).clip(CircleShape).click(true, onClick = onClick).background(background)
            .padding(vertical = 15.dp),
        color = textColor, fontSize = 14.sp, textAlign = TextAlign.Center
    )
}

@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    title: @Composable ColumnScope.() -> Unit,
    message: @Composable ColumnScope.() -> Unit,
    bottomButton: @Composable ColumnScope.() -> Unit
) {
    // Slot version: title, message and buttons are all caller content, laid out in that order.
    TipsDialogFrame(modifier, onDismissRequest, properties) { title(); message(); bottomButton() }
}

@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(),
    onDismissRequest: () -> Unit,
    title: String,
    content: @Composable ColumnScope.() -> Unit,
    footerContent: @Composable ColumnScope.() -> Unit
) {
    // Like the slot version, but the title is a string drawn by TipsTitle.
    TipsDialogFrame(modifier, onDismissRequest, properties) { TipsTitle(title); content(); footerContent() }
}

@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    clickClose: () -> Unit,
    title: String,
    tipsContent: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // clickClose is the dismiss request; tipsContent sits outside ColumnScope, while content
    // receives it.
    TipsDialogFrame(modifier, clickClose, DialogProperties()) { TipsTitle(title); tipsContent(); content() }
}

@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    tipsText: String,
    content: @Composable ColumnScope.() -> Unit,
    tipsContent: @Composable () -> Unit
) {
    TipsDialogFrame(modifier, onDismiss, DialogProperties()) {
        TipsTitle(tipsText)
        // content expects ColumnScope but a Box offers BoxScope, so the labelled receiver hands it
        // the dialog's column scope; the Box only adds 20dp padding on the top and sides.
        Box(Modifier.padding(top = 20.dp, start = 20.dp, end = 20.dp)) { this@TipsDialogFrame.content() }
        tipsContent()
    }
}

@Composable
fun CommonTipsDialog(
    modifier: Modifier = Modifier,
    close: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    titleContent: @Composable () -> Unit,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    TipsDialogFrame(modifier, close, properties) {
        // Only the title slot gets the 24dp top padding; the other two slots are placed as given.
        Box(Modifier.padding(top = 24.dp)) { titleContent() }
        topContent()
        bottomContent()
    }
}

/** A single-field text input: [placeholder] while empty, [trailingIcon] at the end. */
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    trailingIcon: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingPadding: PaddingValues = PaddingValues(0.dp)
) {
    // All CustomTextField overloads end here; the cursor is drawn in the accent colour.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        singleLine = singleLine,
        textStyle = textStyle,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        cursorBrush = SolidColor(Color3E60A2),
        decorationBox = { inner ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f).padding(contentPadding)) {
                    // The placeholder sits under the real field in the same Box and shows only
                    // while value is empty, so it disappears with the first typed character;
                    // inner() must run on every composition for BasicTextField to show and edit
                    // text.
                    if (value.isEmpty()) placeholder()
                    inner()
                }
                // The trailing slot takes only its own size, while the text box takes the rest of
                // the row through weight.
                if (trailingIcon != null) Box(Modifier.padding(trailingPadding)) { trailingIcon() }
            }
        }
    )
}

@Composable
@JvmName("CustomTextFieldOfText")
fun CustomTextField(
    text: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    padding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp)
) {
    // A null placeholder becomes an empty composable, and padding is used as the content padding.
    CustomTextField(text, onValueChange, modifier, placeholder ?: {}, trailingIcon, singleLine, padding, textStyle)
}

@Composable
@JvmName("CustomTextFieldWithPadding")
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    trailingIcon: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    padding: PaddingValues,
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp)
) {
    // Naming trailingPadding selects the base overload; the same positional call without it would
    // match this overload's own parameter list.
    CustomTextField(value, onValueChange, modifier, placeholder, trailingIcon, singleLine, padding, textStyle,
        trailingPadding = PaddingValues(0.dp))
}

@Composable
@JvmName("CustomTextFieldWithHint")
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hintText: @Composable () -> Unit,
    trailingIcon: @Composable () -> Unit,
    singleLine: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp)
) {
    CustomTextField(value, onValueChange, modifier, hintText, trailingIcon, singleLine, contentPadding, textStyle,
        trailingPadding = PaddingValues(0.dp))
}

@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    contentPadding: PaddingValues = PaddingValues(0.dp),
    trailingPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp),
    singleLine: Boolean = true,
    trailingContent: @Composable () -> Unit
) {
    // trailingContent becomes the trailing icon and trailingPadding is passed through.
    CustomTextField(value, onValueChange, modifier, placeholder, trailingContent, singleLine, contentPadding, textStyle,
        trailingPadding = trailingPadding)
}

/** [onDownClick] runs when the keyboard's action key is pressed. */
@Composable
fun CustomTextField(
    text: String,
    onValueChange: (String) -> Unit,
    onDownClick: () -> Unit,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp),
    topRightIcon: @Composable () -> Unit
) {
    // KeyboardActions(onAny) runs onDownClick for whichever IME action the keyboard reports, in
    // place of the default handling; the placeholder stays empty.
    CustomTextField(text, onValueChange, modifier, {}, topRightIcon, singleLine, contentPadding, textStyle,
        keyboardOptions = keyboardOptions, keyboardActions = KeyboardActions(onAny = { onDownClick() }))
}

@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: @Composable () -> Unit,
    textStyle: TextStyle = TextStyle(color = Color333333, fontSize = 14.sp),
    contentPaddingValues: PaddingValues = PaddingValues(0.dp),
    singleLine: Boolean = true,
    endComposable: @Composable () -> Unit
) {
    // endComposable becomes the trailing icon, and trailing padding stays zero.
    CustomTextField(value, onValueChange, modifier, placeholder, endComposable, singleLine, contentPaddingValues, textStyle)
}

/** A popup menu at its anchor, placed inside the window; shown while [expanded]. */
@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    content: @Composable ColumnScope.() -> Unit
) {
    // Returning before Popup takes it out of composition while collapsed, so remembered state
    // inside the menu is dropped each time it closes.
    if (!expanded) return
    val density = LocalDensity.current
    // The position provider is remembered by offset and density and rebuilt only when one of them
    // changes. focusable true lets the popup take focus, so back presses and outside taps reach
    // onDismissRequest.
    Popup(
        popupPositionProvider = remember(offset, density) { DropdownMenuPositionProvider(offset, density) },
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Column(content = content)
    }
}

/** A header always shown and, under it, [childItem] while [expand]. */
@Composable
fun ExpandableContainerView(
    modifier: Modifier = Modifier,
    expand: Boolean,
    parentItem: @Composable () -> Unit,
    childItem: @Composable () -> Unit
) {
    Column(modifier) {
        parentItem()
        // childItem is in composition only while expand is true; collapsing disposes it along with
        // any state it remembered.
        if (expand) childItem()
    }
}

@Composable
fun ExpandableContainerView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    container: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(modifier) {
        container()
        // Same behaviour, with ColumnScope slots.
        if (expanded) content()
    }
}

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    padding: PaddingValues = PaddingValues(0.dp),
    size: DpSize = DpSize(54.dp, 27.dp)
) {
    // Stateless: a tap reports the opposite of checked, and the switch moves only when the caller
    // passes the new value back.
    val track = if (checked) Color3E60A2 else ColorD6D6D6
    Box(
        Modifier.padding(padding).size(size).clip(CircleShape).background(track)
            .click { onCheckedChange(!checked) }.padding(3.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        // The 3dp inner padding on every side leaves a thumb of the height minus 6dp, e.g. 27dp
        // gives 21dp for the default size; alignment moves it to the end when checked.
        Box(Modifier.size(size.height - 6.dp).clip(CircleShape).background(Color.White))
    }
}

/** A centred grey message where a list or result has nothing to show. */
@Composable
fun EmptyView(text: String, modifier: Modifier = Modifier.fillMaxSize()) {
    // Centres the text in whatever the modifier sizes, which by default is the whole parent.
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(text, color = Color999999, fontSize = 14.sp)
    }
}

/**
 * Lowercase aliases of the Color constants, so callers can use either spelling.
 */
val color2D2D2D = Color2D2D2D
val color333333 = Color333333
val color343434 = Color343434
val color3E60A2 = Color3E60A2
val color4F5263 = Color4F5263
val color5D56FB = Color5D56FB
val color666666 = Color666666
val color999999 = Color999999
val colorA5B6A3 = ColorA5B6A3
val colorAEAEAE = ColorAEAEAE
val colorB1C1D9 = ColorB1C1D9
val colorB3B3B3 = ColorB3B3B3
val colorD6D6D6 = ColorD6D6D6
val colorD8D8D8 = ColorD8D8D8
val colorD9CBB0 = ColorD9CBB0
val colorDDDDDD = ColorDDDDDD
val colorE2CDD0 = ColorE2CDD0
val colorE3E3E3 = ColorE3E3E3
val colorE4E4E4 = ColorE4E4E4
val colorEBE7E2 = ColorEBE7E2
val colorEBF2FF = ColorEBF2FF
val colorEDEDED = ColorEDEDED
val colorF0F0F0 = ColorF0F0F0
val colorF1F6FF = ColorF1F6FF
val colorF46464 = ColorF46464
val colorF4F4F4 = ColorF4F4F4
val colorF5F5F8 = ColorF5F5F8
val colorF6F6F6 = ColorF6F6F6
val colorFFEABD = ColorFFEABD

@JvmName("colorValue333333") fun getColor333333() = Color333333
@JvmName("colorValue3E60A2") fun getColor3E60A2() = Color3E60A2
@JvmName("colorValue666666") fun getColor666666() = Color666666
@JvmName("colorValue999999") fun getColor999999() = Color999999
@JvmName("colorValueE3E3E3") fun getColorE3E3E3() = ColorE3E3E3
@JvmName("colorValueF4F4F4") fun getColorF4F4F4() = ColorF4F4F4
