/*
 * Builds the dialogs that show and change a device's per-GB traffic price.
 * createEditDialogWithCallback inflates the setup layout, shows it, and binds an EditViewHolder
 * that switches between a read-only view of the current and pending price and an edit form.
 * showPriceInfoDialog reuses the same layout for a read-only notice built from a message model.
 * Submitting and undoing go through sendPrice to PriceRequest; on success the holder writes the
 * change into the stored device record and calls a DismissCallback, which closes the dialog and
 * notifies the caller. On failure the dialog stays open and the loading layout is hidden again.
 */
package net.cylavo.app.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.device.db.BindDeviceStore
import com.chad.library.adapter.base.BaseViewHolder
import io.obnolia.mobile.R
import java.util.Date
import net.cylavo.app.base.MyConstants
import net.cylavo.app.data.model.InputFloatTextWatcher
import net.cylavo.app.util.ToastUtils
import net.valnerel.common.internet.core.GsonBaseProtocol
import net.valnerel.common.internet.loader.PriceRequest
import net.valnerel.common.vo.BindDeviceModel
import net.valnerel.common.vo.EnMbPointMsgModel
import net.valnerel.nascommon.callback.ApiResult
import net.valnerel.nascommon.callback.ValueCallback
import net.valnerel.nascommon.utils.DialogUtils
import net.valnerel.nascommon.utils.ViewUtils
import util.log.LogUtil

/**
 * 流量单价设置：查看和修改设备每 GB 的流量单价
 */
class TrafficPriceEditViewModel : ViewModel() {

    /**
     * Sends one price request for the device. Undo passes a null price and delay with cancel set
     * to true; submit passes the price and a delay in minutes with cancel set to false.
     * PriceResultCallback already shows the failure toasts, so callers only need to handle the
     * result value.
     */
    private fun sendPrice(
        devId: String,
        newPrice: Float?,
        delayTime: Int?,
        cancel: Boolean,
        callback: ValueCallback<ApiResult<GsonBaseProtocol>>,
    ) {
        val httpRequest = PriceRequest(GsonBaseProtocol::class.java)
        httpRequest.setParams(devId, newPrice, delayTime, cancel)
        httpRequest.execute(PriceResultCallback(callback))
    }

    /** 根据设备当前状态创建编辑 Dialog */
    fun createEditDialog(context: Context, devId: String): Dialog {
        // Same as createEditDialogWithCallback with no outer callback, so finishing an action only
        // closes the dialog.
        return createEditDialogWithCallback(context, devId, null)
    }

    /**
     * 创建编辑 Dialog；操作完成时关闭 Dialog 并回调 [callback]
     */
    fun createEditDialogWithCallback(
        context: Context,
        devId: String,
        callback: ValueCallback<ApiResult<*>>?,
    ): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_setup_mbpoint, null as ViewGroup?)
        // The dialog is shown before the holder binds its views. The holder is not stored
        // anywhere; it stays reachable through the click and text listeners it installs on the
        // view.
        val dialog = DialogUtils.showCustomDialog(context, view)
        // DismissCallback makes every result the holder reports close the dialog before it reaches
        // callback.
        EditViewHolder(view, devId, DismissCallback(dialog, callback))
        return dialog
    }

    /**
     * Shows a read-only notice of a price change in the same layout: the device SN, the price line
     * and the effective time, with a single confirm button that closes it. getContent() must be
     * non-null, because the effective time is read with !!.
     */
    @SuppressLint("SetTextI18n")
    fun showPriceInfoDialog(context: Context, data: EnMbPointMsgModel) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_setup_mbpoint, null as ViewGroup?)
        view.findViewById<TextView>(R.id.device_sn).text = data.getContent()?.getDeviceSn()?.toString()
        view.findViewById<TextView>(R.id.textView14).setText(R.string.last_flow_unit_price)
        // A positive GB ratio gives, for example, 0.5 followed by the per-unit template with GB
        // filled in. Otherwise the other template is filled with the MB point ratio, or with an
        // empty string when that is absent.
        val message = data.getContent()?.getGb2cRatio()?.takeIf { it > 0 }?.let { ratio ->
            ratio.toFloat().toString() + context.getString(R.string.fmt_traffic_unit_price2).replace(
                "\$TRAFFIC\$", "GB")
        } ?: context.getString(R.string.fmt_traffic_unit_price)
            .replace("\$TRAFFIC\$", data.getContent()?.getMbpRatio() ?: "")

        // 显示上次设置的单价
        view.findViewById<TextView>(R.id.tv_current_price).also {
            view.findViewById<View>(R.id.group_edit).visibility = View.VISIBLE
            it.visibility = View.VISIBLE
            it.text = message
        }

        // Hiding the negative group leaves confirm as the only action.
        view.findViewById<View>(R.id.group_negative).visibility = View.GONE
        val confirmText = view.findViewById<TextView>(R.id.positive)
        // The effective time is stored in seconds and is multiplied by 1000 to get milliseconds
        // for Date.
        val time = MyConstants.dateFormat.format(Date(data.getContent()!!.getEffectiveTime() * 1000))
        val hintString = context.getString(R.string.effective_time)
        view.findViewById<TextView>(R.id.tips_price_limit).also {
            it.visibility = View.VISIBLE
            it.text = "$hintString : $time"
        }
        confirmText.setText(R.string.confirm)
        val dialog = DialogUtils.showCustomDialog(context, view)
        confirmText.setOnClickListener(DismissClickListener(dialog))
        // The back key can also close the notice.
        dialog.setCancelable(true)
    }

    /** 满足条件时显示编辑 Dialog，返回是否已显示 */
    fun showEditDialogIfNeeded(
        context: Context,
        deviceId: String,
        callback: ValueCallback<ApiResult<*>>?,
    ): Boolean {
        // Shows nothing and returns false unless TrafficPriceChecker reports either a pending new
        // price or that the price still needs to be set up.
        if (!TrafficPriceChecker.hasNewPrice(deviceId) && !TrafficPriceChecker.needsPriceSetup(deviceId)) {
            return false
        }
        createEditDialogWithCallback(context, deviceId, callback)
        return true
    }

    /**
     * Decides what the positive button does: in EDITABLE it confirms and closes, and in EDITING it
     * validates and submits the price.
     */
    enum class EditState {
        EDITABLE,   // 只显示文本（未编辑）
        EDITING,    // 显示可编辑字段（正在编辑）
    }

    /**
     * 对话框内状态管理器
     */
    inner class EditViewHolder constructor(
        view: View,
        val deviceId: String,
        callback: ValueCallback<ApiResult<*>>,
    ) : BaseViewHolder(view) {
        /**
         * Readable from outside but set only here. Every successful action, and the read-only
         * confirm, report through this callback, which closes the dialog.
         */
        var callback: ValueCallback<ApiResult<*>> = callback
            private set
        /**
         * Starts read-only; bindViewState resets it to EDITABLE and enterEditMode switches it to
         * EDITING.
         */
        private var editState: EditState = EditState.EDITABLE

        private val groupEdit: View = view.findViewById(R.id.group_edit)
        private val groupEditing: View = view.findViewById(R.id.group_editing)
        private val groupNegative: View = view.findViewById(R.id.group_negative)
        private val groupPositive: View = view.findViewById(R.id.group_positive)
        private val groupLine: View = view.findViewById(R.id.group_line3)

        private val checkBox: CheckBox = view.findViewById(R.id.checkBox)
        private val priceInput: EditText = view.findViewById(R.id.editText_price)
        private val hoursInput: EditText = view.findViewById(R.id.editText_hours)
        private val minutesInput: EditText = view.findViewById(R.id.editText_minutes)
        private val confirmButton: TextView = view.findViewById(R.id.positive)
        private val newPriceText: TextView = view.findViewById(R.id.textView_new_price)

        init {
            // The device is read once here and captured by the undo and submit callbacks, which
            // write their changes into this same object before saving it. bindViewState and
            // enterEditMode look the device up again each time they run.
            val device = BindDeviceStore.findDevice(deviceId)
            bindViewState()

            // With no stored device both bounds default to 0f. These values are captured once and
            // used for the submit check below.
            val minGB2CRatio: Float = device?.minGb2cRatio ?: 0f
            val maxGB2CRatio: Float = device?.maxGb2cRatio ?: 0f

            // 添加浮点数输入限制
            priceInput.addTextChangedListener(
                InputFloatTextWatcher(priceInput)
            )

            // 有效小时输入限制：1~24，为24时分钟置为0
            hoursInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Writing clamped text from inside afterTextChanged fires this watcher again, but
                // the values written (1 or 24) are in range, so the second pass changes nothing.
                // Example: typing 30 becomes 24, and any minutes above 0 are reset to 0.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        // Empty input stays empty and only shows 1 as a hint, which matches the
                        // default of 1 hour in computeDelayMinutes.
                        hoursInput.hint = "1"
                    } else {
                        try {
                            val hour = s.toString().toInt()
                            if (hour < 1) {
                                hoursInput.setText("1")
                                ViewUtils.shake(hoursInput)
                            } else if (hour > 24) {
                                hoursInput.setText("24")
                                if (minutesInput.text?.isNotEmpty() == true && minutesInput.text.toString().toInt() > 0) {
                                    minutesInput.setText("0")
                                    ViewUtils.shake(minutesInput)
                                }
                                ViewUtils.shake(hoursInput)
                            }
                        } catch (e: Exception) {
                            // Text that does not parse as an Int, such as a number too long to
                            // fit, is replaced with 1.
                            e.printStackTrace()
                            hoursInput.setText("1")
                            ViewUtils.shake(hoursInput)
                        }
                    }
                    // Keeps the cursor at the end after any rewrite of the text.
                    hoursInput.setSelection(hoursInput.text.trim().length)
                    // 更新时间提示
                    updateEffectiveTimeText()
                }
            })

            // 有效分钟输入限制：0~59，当小时为24时分钟只能为0
            minutesInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Uses the same re-entry pattern as the hours field. Example: with hours at 24,
                // typing 15 is reset to 0; typing 75 first becomes 59, and that second pass then
                // resets it to 0.
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrEmpty()) {
                        minutesInput.hint = "0"
                    } else {
                        try {
                            val min = s.toString().toInt()
                            if (min < 0) {
                                minutesInput.setText("0")
                                ViewUtils.shake(minutesInput)
                            } else if (min > 59) {
                                minutesInput.setText("59")
                                ViewUtils.shake(minutesInput)
                            } else {
                                // 若小时为24，分钟只能为0
                                hoursInput.text?.let {
                                    // If the hours text is not a valid Int, this throws and lands
                                    // in the catch below, which clears the minutes.
                                    if (it.isNotEmpty() && it.toString().toInt() == 24 && min != 0) {
                                        minutesInput.setText("0")
                                        ViewUtils.shake(minutesInput)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Clearing the text re-enters the watcher with empty text, which only
                            // sets the hint 0.
                            minutesInput.setText("")
                            ViewUtils.shake(minutesInput)
                        }
                    }
                    minutesInput.setSelection(minutesInput.text.trim().length)
                    // 更新时间提示
                    updateEffectiveTimeText()
                }
            })

            // 编辑按钮：展开编辑区域
            view.findViewById<View>(R.id.button_edit).setOnClickListener {
                enterEditMode()
            }

            // undo 按钮：取消当前设置
            view.findViewById<View>(R.id.button_undo).setOnClickListener {
                // Shows the loading layout while the request runs; the callback hides it again
                // whether or not the request succeeded.
                setGone(R.id.layout_loading, true)
                // Undo sends cancel with no price and no delay.
                sendPrice(deviceId, null, null, true, object : ValueCallback<ApiResult<GsonBaseProtocol>> {
                    override fun onValue(result: ApiResult<GsonBaseProtocol>) {
                        // On failure PriceResultCallback has already shown the error, and the
                        // dialog stays open.
                        if (result.isSuccess()) {
                            ToastUtils.showToast(R.string.canceled)
                            // Clears the pending change on the device object read in init and
                            // saves it, so the next bindViewState finds no new price.
                            if (device != null) {
                                device.mbpChValue = ""
                                device.gb2cChValue = 0f
                                device.mbpChTime = 0
                                BindDeviceStore.saveDevice(device)
                            }
                            // This reaches the DismissCallback, which closes the dialog.
                            this@EditViewHolder.callback.onValue(ApiResult(result))
                        }
                        setGone(R.id.layout_loading, false)
                    }
                })
            }

            // 正向按钮逻辑：编辑中点击=校验并提交；否则回调外部
            view.findViewById<View>(R.id.positive).setOnClickListener {
                // Checks run in this order: empty price, then a number within the device's min and
                // max. Each failed check shakes and focuses the price field and sends nothing.
                if (editState == EditState.EDITING) {
                    // Computed before validation and captured later for the effective timestamp.
                    val effectiveMinutes = computeDelayMinutes()
                    val priceStr = priceInput.text?.toString()
                    if (priceStr.isNullOrEmpty()) {
                        ViewUtils.shake(priceInput)
                        priceInput.requestFocus()
                        return@setOnClickListener
                    }
                    try {
                        val value = priceStr.toFloat()
                        // Both ends are inclusive. Example: with bounds 0.1 and 2.0, the values
                        // 0.05 and 2.5 are refused, while 0.1 and 2.0 pass.
                        if (value < minGB2CRatio || value > maxGB2CRatio) {
                            ViewUtils.shake(priceInput)
                            priceInput.requestFocus()
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {
                        LogUtil.error(e)
                        ViewUtils.shake(priceInput)
                        priceInput.requestFocus()
                        return@setOnClickListener
                    }
                    // Parsed a second time; the try block above has already shown that it parses.
                    val priceVal = priceStr.toFloat()
                    setGone(R.id.layout_loading, true)
                    sendPrice(deviceId, priceVal, effectiveMinutes, false, object : ValueCallback<ApiResult<GsonBaseProtocol>> {
                        override fun onValue(result: ApiResult<GsonBaseProtocol>) {
                            if (result.isSuccess()) {
                                // Effective time in seconds is now plus the delay; for example, a
                                // 90-minute delay adds 5400 seconds.
                                val ts = System.currentTimeMillis() / 1000 + effectiveMinutes * 60
                                ToastUtils.showToast(R.string.setting_success)
                                if (device != null) {
                                    // Stores the pending price and its effective time, which
                                    // bindViewState later shows as the new price and its tip.
                                    device.gb2cChValue = priceVal
                                    device.mbpChTime = ts
                                    BindDeviceStore.saveDevice(device)
                                }
                                this@EditViewHolder.callback.onValue(ApiResult(result))
                            }
                            setGone(R.id.layout_loading, false)
                        }
                    })
                } else {
                    // 勾选时把价格变更时间记为设备的 enTimestamp
                    if (checkBox.isChecked) {
                        // mbpChTime is taken from the object read in init, but the write goes to a
                        // fresh lookup, so any other fields saved since then are kept.
                        if (device != null) {
                            val ts = device.mbpChTime
                            BindDeviceStore.findDevice(deviceId)?.let {
                                it.enTimestamp = ts
                                BindDeviceStore.saveDevice(it)
                            }
                        }
                    }
                    // The read-only confirm always reports through the callback and closes the
                    // dialog, whether or not the box is checked.
                    this@EditViewHolder.callback.onValue(ApiResult(it))
                }
            }

            // 反向按钮逻辑：恢复只读显示
            view.findViewById<View>(R.id.negative).setOnClickListener {
                // Cancelling an edit only rebinds the read-only state from the stored device; the
                // input fields keep their text.
                bindViewState()
            }
        }

        /** 从输入框计算延迟分钟数（60~1440） */
        private fun computeDelayMinutes(): Int {
            // Empty or unparsable minutes count as 0, and empty or unparsable hours count as 1.
            val minutes = try {
                val text = minutesInput.text?.toString()
                if (text.isNullOrEmpty()) 0 else text.toInt()
            } catch (e: Exception) {
                0
            }
            val hours = try {
                val text = hoursInput.text?.toString()
                if (text.isNullOrEmpty()) 1 else text.toInt()
            } catch (e: Exception) {
                1
            }
            // Example: 24 h 30 min gives 1470, which is capped to 1440; 0 h 20 min gives 20, which
            // is raised to 60; both fields empty give 60.
            var total = hours * 60 + minutes
            if (total > 1440) total = 1440
            return if (total < 60) 60 else total
        }

        /** 检测输入并更新"有效时间"提示文字 */
        private fun updateEffectiveTimeText() {
            // Example: a delay of 90 minutes shows the current time plus 5,400,000 ms in the tip.
            val effectiveMs = System.currentTimeMillis() + computeDelayMinutes() * 60 * 1000
            val timeStr = MyConstants.dateFormat.format(Date(effectiveMs))
            val hintString = itemView.context.getString(R.string.effective_time)
            setText(R.id.tv_tips, "$hintString : $timeStr")
            setGone(R.id.tv_tips, true)
        }

        /**
         * Resets the dialog to its read-only state from a fresh lookup of the stored device: the
         * current price, any pending new price with its effective time, and the owner-only
         * controls. Called from init and by the negative button.
         */
        private fun bindViewState() {
            val device: BindDeviceModel? = BindDeviceStore.findDevice(deviceId)
            // A device that cannot be found counts as not owned.
            val isOwner = device?.isOwner() ?: false
            editState = EditState.EDITABLE
            groupEditing.visibility = View.GONE
            groupNegative.visibility = View.GONE
            groupEdit.visibility = View.VISIBLE
            groupPositive.visibility = View.VISIBLE
            // Same choice as in the notice dialog: a positive GB ratio is used first, otherwise
            // the MB point ratio goes into the other template.
            val ratio = (device?.gb2cRatio?.takeIf { it > 0 }?.let {
                it.toString() + itemView.context.getString(R.string.fmt_traffic_unit_price2)
                    .replace("\$TRAFFIC\$", "GB")
            } ?: itemView.context.getString(R.string.fmt_traffic_unit_price)
                .replace("\$TRAFFIC\$", device?.mbpRatio ?: ""))
            // 填充文本
            setText(R.id.device_sn, device?.devSN)
                .setText(R.id.tv_current_price, ratio)
            confirmButton.setText(R.string.confirm)

            // 最后提交的记录
            val mbpValue = device?.mbpChValue
            // Effective time of the pending change, in seconds; 0 means there is none.
            val mbpTimestamp = device?.mbpChTime ?: 0L

            setGone(R.id.tips_price_limit, false)// 隐藏限制项

            // Pending price text: a positive gb2cChValue is used first, otherwise a non-empty
            // mbpChValue. It is null when neither exists, which hides the pending-price line.
            val supplementary: String? =
                (device?.gb2cChValue?.takeIf { it > 0 }?.let {
                    it.toString() + itemView.context.getString(R.string.fmt_traffic_unit_price2)
                        .replace("\$TRAFFIC\$", "GB")
                } ?: mbpValue?.takeIf { it.isNotEmpty() }?.let {
                    itemView.context.getString(R.string.fmt_traffic_unit_price)
                        .replace("\$TRAFFIC\$", it)
                })

            if (supplementary != null) {
                newPriceText.text = supplementary

                // 新价格的生效时间
                if (mbpTimestamp > 0) {
                    // Seconds are multiplied by 1000 to get milliseconds.
                    val time = MyConstants.dateFormat.format(Date(mbpTimestamp * 1000))
                    val hintString = itemView.context.getString(R.string.effective_time)
                    setText(R.id.tv_tips, "$hintString : $time")
                    setGone(R.id.tv_tips, true)
                } else {
                    setGone(R.id.tv_tips, false)
                }

                groupLine.visibility = View.VISIBLE
                // The checkbox is shown only to a non-owner, and only while TrafficPriceChecker
                // reports a new price.
                checkBox.visibility = if (isOwner || !TrafficPriceChecker.hasNewPrice(deviceId)) View.GONE else View.VISIBLE
                // Undo and edit are shown only to the owner, because isOwner is passed as the
                // visible flag.
                setGone(R.id.button_undo, isOwner)
                setGone(R.id.button_edit, isOwner)
                itemView.findViewById<View>(R.id.button_edit).isEnabled = isOwner
            } else {
                groupLine.visibility = View.GONE
                checkBox.visibility = View.GONE
                // With no pending price there is nothing to undo, so only the edit button follows
                // ownership.
                setGone(R.id.button_edit, isOwner)
            }
        }

        /**
         * Switches to the edit form. It fills the unit label, swaps the read-only groups for the
         * input groups, and shows the device's allowed range as min ≤ X ≤ max when the device is
         * known. The effective-time tip stays hidden until an input changes.
         */
        private fun enterEditMode() {
            val device: BindDeviceModel? = BindDeviceStore.findDevice(deviceId)
            // From here on, the positive button validates and submits instead of confirming.
            editState = EditState.EDITING

            val unit = itemView.context.getString(R.string.fmt_traffic_unit_price2).replace("\$TRAFFIC\$", "GB")
            setText(R.id.device_sn, device?.devSN)
                .setText(R.id.tv_current_price_unit, unit)
            groupEdit.visibility = View.GONE
            groupLine.visibility = View.GONE
            groupEditing.visibility = View.VISIBLE
            groupNegative.visibility = View.VISIBLE
            groupPositive.visibility = View.VISIBLE

            device?.let {
                setText(R.id.tips_price_limit, "${it.minGb2cRatio} ≤ X ≤ ${it.maxGb2cRatio}")
                setGone(R.id.tips_price_limit, true)
            } ?: setGone(R.id.tips_price_limit, false)
            setGone(R.id.tv_tips, false)

            // Edit and undo stay hidden until bindViewState runs again.
            setGone(R.id.button_edit, false)
            setGone(R.id.button_undo, false)
        }
    }
}
