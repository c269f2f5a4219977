/*
 * Builds a row of single-character input boxes for entering a code, plus a plain overlay view that
 * catches taps. Each edit fires afterTextChanged, which runs updateInput. updateInput joins the
 * boxes' text and reports it through onTextChangedListener, and through onFinish once every box is
 * filled. It then moves focus and the keyboard to the first empty box, or, when all are full,
 * disables every box and hides the keyboard. onKey and beforeTextChanged share lastEtIsEmpty so
 * the Delete key can step back across boxes. Layout and drawing space the boxes evenly using the
 * sizes saved in onMeasure.
 */
package com.callalio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.soldatix.client.R

class VerificationView(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : ViewGroup(context, attributeSet, defStyleAttr), TextWatcher, View.OnKeyListener {
    /**
     * Lazy cache for findCachedView, created on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * sizeW and sizeH hold the spec sizes from the last onMeasure, and both layout and drawing
     * rely on them.
     */
    private var sizeW = 0
    private var sizeH = 0
    /**
     * beforeTextChanged sets this to whether the last box was empty before an edit. onKey reads it
     * to tell a Delete that removed the last box's own character from one that should clear an
     * earlier box.
     */
    private var lastEtIsEmpty = true
    private val density: Float
    private var textSize: Float = 0f
    private var textCount: Int = 0// 输入框的个数
    private var etBackGround: Int = 0
    private var etBackGroundColor: Int = 0
    private var etTextColor: Int = 0
    private var etCursorDrawable: Int = 0
    private var etAutoShow: Boolean = false//自动弹出键盘
    /**
     * Zero means each box is as wide as the view is tall and no underlines are drawn.
     */
    private var etWidth: Float = 0f//px
    private var wtWidthPercent: Float = 0f//单个编辑框的宽度比例
    private var etLineColor: Int = 0
    private var etLineHeight: Float = 0f//px
    /**
     * 1 selects text input and 2 selects numbers; any other value leaves the EditText's default.
     */
    private var inputType: Int = 2//输入模式
    private var digits: CharSequence? = null//筛选输入内容
    private val paint: Paint
    /**
     * Called with the full code on every updateInput pass that finds all boxes filled, not just
     * the first one.
     */
    var onFinish: ((content: String) -> Unit)? = null
    var onTextChangedListener: ((content: String, isTextFinished: Boolean) -> Unit)? = null

    init {
        density = resources.displayMetrics.density
        textSize = 18 * density
        textCount = 4// 输入框的个数
        etBackGroundColor = Color.BLACK
        etTextColor = Color.BLACK
        etAutoShow = true

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ib)
        textSize = typedArray.getDimension(10, 18 * density)
        textCount = typedArray.getInteger(9, 4)// 输入框的个数
        etBackGround = typedArray.getResourceId(4, 0)
        etBackGroundColor = typedArray.getColor(3, Color.BLACK)
        etTextColor = typedArray.getColor(8, Color.BLACK)
        etCursorDrawable = typedArray.getResourceId(5, 0)
        etAutoShow = typedArray.getBoolean(2, true)//自动弹出键盘
        etWidth = typedArray.getDimension(11, 0f)//px
        wtWidthPercent = typedArray.getFloat(12, 1f)//单个编辑框的宽度比例
        etLineColor = typedArray.getColor(6, Color.BLACK)
        etLineHeight = typedArray.getDimension(7, 1f)//px
        inputType = typedArray.getInt(1, 2)//输入模式
        digits = typedArray.getText(0)//筛选输入内容
        typedArray.recycle()

        paint = Paint()
        setWillNotDraw(false)
        // Children 0 until textCount are the boxes in order, and the rest of the class casts
        // getChildAt(i) to EditText on that basis.
        for (index in 0 until textCount) {
            val editText = EditText(context)
            editText.gravity = Gravity.CENTER
            editText.includeFontPadding = false
            // Black is the default, so a black color leaves the EditText's own background. A
            // background resource set below replaces either one.
            if (etBackGroundColor != Color.BLACK) {
                editText.background = ColorDrawable(etBackGroundColor)
            }
            editText.includeFontPadding = false
            if (etBackGround != 0x00) {
                editText.setBackgroundResource(etBackGround)
            }
            editText.setEms(1)
            // Sets the cursor drawable through a private TextView field by reflection; any failure
            // is swallowed and the default cursor stays.
            if (etCursorDrawable != 0x00) {
                try {
                    val textView = TextView::class.java
                    val field = textView.getDeclaredField("mCursorDrawableRes")
                    field.isAccessible = true
                    field.set(editText, etCursorDrawable)
                } catch (e: Throwable) {
                }

            }
            if (inputType == 1) {
                editText.inputType = InputType.TYPE_CLASS_TEXT
            } else if (inputType == 2) {
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
            editText.setTextColor(etTextColor)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            editText.addTextChangedListener(this)
            editText.setOnKeyListener(this)
            // The index tag lets onKey recognise the last box.
            editText.tag = Integer.valueOf(index)
            val arrayList = ArrayList<InputFilter>()
            // Each box accepts one character, so the joined text reaches textCount only when every
            // box is filled.
            arrayList.add(InputFilter.LengthFilter(1))
            if (digits != null) {
                // The DigitsKeyListener works as an input filter that drops any character not in
                // digits.
                arrayList.add(DigitsKeyListener.getInstance(digits!!.toString()))
            }
            editText.filters = arrayList.toTypedArray()
            addView(editText)
        }
        // This view is added last, at index textCount, and laid over the whole view. It therefore
        // sits on top and takes taps, sending them to refreshFocus instead of the boxes.
        val view = View(context)
        view.setOnClickListener { refreshFocus() }
        addView(view)
    }


    constructor(context: Context) : this(context, null as AttributeSet?, 0) {}

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {}

    /**
     * Clears only the highest-index box that holds a character: boxes "1","2","","" become
     * "1","","","". The setText fires afterTextChanged, so updateInput then focuses the cleared
     * box.
     */
    private fun deleteLast() {
        for (i in textCount - 1 downTo 0) {
            val editText = getChildAt(i) as EditText
            if (editText.text!!.length == 1) {
                editText.setText("")
                return
            }
        }
    }

    private fun updateInput() {
        val sb = StringBuffer()
        for (i in 0 until textCount) {
            sb.append((getChildAt(i) as EditText).text!!.toString())
        }

        onTextChangedListener?.invoke(sb.toString(), sb.length == textCount)
        if (sb.length == textCount) {
            onFinish?.invoke(sb.toString())
        }

        // Focuses the first empty box, enabling each box passed on the way, and returns there.
        // Boxes after it stay as they were, so after a reset they remain disabled until typing
        // reaches them.
        var index = 0
        while (index < textCount) {
            val child = getChildAt(index) as EditText
            (getChildAt(index) as EditText).isEnabled = true
            if (child.text!!.isEmpty()) {
                focusEditText(child)
                child.isCursorVisible = true
                return
            }
            index++
        }
        // All boxes are filled at this point. Disabling them blocks further typing until
        // refreshFocus or reset re-enables one.
        val editText = getChildAt(textCount - 1) as EditText
        if (editText.text!!.isNotEmpty()) {
            for (i in 0 until textCount) {
                (getChildAt(i) as EditText).isEnabled = false
            }
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(editText.windowToken, 0)
            editText.isCursorVisible = false
            editText.clearFocus()
        }
    }

    /**
     * When the last box is filled, only that box is enabled and focused so Delete can work back
     * from it. Otherwise the usual first-empty focusing applies.
     */
    internal fun refreshFocus() {
        val editText = getChildAt(textCount - 1) as EditText
        if (editText.text!!.isNotEmpty()) {
            editText.isEnabled = true
            focusEditText(editText)
            editText.isCursorVisible = true
            return
        }
        updateInput()
    }

    override fun afterTextChanged(editable: Editable?) {
        // Runs on every edit of any box, including setText calls from deleteLast, with the view
        // itself as the lock.
        synchronized(this@VerificationView) { updateInput() }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Records the last box's state before the edit takes effect, for onKey to read.
        val editText = getChildAt(textCount - 1) as EditText
        lastEtIsEmpty = editText.text!!.isEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (etAutoShow) {
            // Waits 200 ms after attach, then focuses the first empty box and shows the keyboard.
            postDelayed({ updateInput() }, 200)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Underlines are drawn only when etWidth is set directly or derived from the percent, so
        // itemWidth below is always etWidth.
        if (etWidth == 0f) {
            return
        }
        paint.isAntiAlias = true
        paint.color = etLineColor
        paint.strokeWidth = etLineHeight
        val itemWidth = if (etWidth != 0f) etWidth.toInt() else sizeH
        // Gap between boxes; textCount must be at least 2. With sizeW 400, itemWidth 80 and
        // textCount 4, the gap is (400 - 320) / 3 = 26, so boxes start at 0, 106, 212 and 318.
        val width = (sizeW - itemWidth * textCount) / (textCount - 1)
        for (index in 0 until textCount) {
            val startX = index * (width + itemWidth)
            // Each line spans its box and sits etLineHeight above the bottom edge.
            canvas?.drawLine(
                    startX.toFloat(),
                    (sizeH - etLineHeight),
                    (startX + itemWidth).toFloat(),
                    sizeH - etLineHeight,
                    paint
            )
        }
    }

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Acts on key up, after the editor has handled key down. In the last box, if it held a
            // character before, that Delete removed it and nothing more is cleared; lastEtIsEmpty
            // is then set so the next Delete there clears the previous box. From any other box,
            // deleteLast clears the highest filled box.
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (view?.tag == textCount - 1) {
                    if (lastEtIsEmpty) {
                        deleteLast()
                    }
                    lastEtIsEmpty = true
                } else {
                    deleteLast()
                }
            }
        }
        // Returning false lets the EditText still handle the key itself.
        return false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (wtWidthPercent != 1f) {
            // Divides by textCount: sizeW 400, percent 0.8, textCount 4 gives 80 px.
            etWidth = (sizeW * wtWidthPercent / textCount)
        }
        // Without etWidth, boxes are square, as wide as the view is tall. The gap formula matches
        // the one in onDraw.
        val itemWidth = if (etWidth != 0f) etWidth.toInt() else sizeH
        val width = (sizeW - itemWidth * textCount) / (textCount - 1)
        for (index in 0 until textCount) {
            val view = getChildAt(index) as EditText
            // The first child's LayoutParams object is resized and assigned to every box, so all
            // boxes share one instance.
            val firstChild = getChildAt(0)
            val editText = firstChild.layoutParams
            editText.width = itemWidth
            editText.height = sizeH
            getChildAt(index).layoutParams = editText
            view.layout(
                    index * (width + itemWidth),
                    0,
                    itemWidth + index * (width + itemWidth),
                    sizeH
            )
        }
        // The overlay covers the whole view.
        getChildAt(textCount).layout(0, 0, sizeW, sizeH)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec sizes are taken as they are, whatever the mode, so wrap_content gets the parent's
        // limit.
        sizeW = MeasureSpec.getSize(widthMeasureSpec)
        sizeH = MeasureSpec.getSize(heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Makes the box focusable, focuses it and asks the input method to show the keyboard for it.
     */
    private fun focusEditText(editText: EditText) {
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Listeners are detached while clearing so the boxes do not each trigger updateInput. A single
     * updateInput afterwards reports the empty text and focuses the first box.
     */
    fun reset() {
        for (i in 0 until textCount) {
            val editText = getChildAt(i) as EditText
            editText.removeTextChangedListener(this)
            editText.setText("")
            editText.addTextChangedListener(this)
        }
        updateInput()
    }

    /**
     * A null lookup result is stored too, but it reads back as a miss, so missing ids are searched
     * again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /**
     * Empties the cache so later lookups search the view tree again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
