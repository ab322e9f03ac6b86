/*
 * Shows one MFA question as inflated text with an answer field, and packages the typed answer
 * together with that question. Call setQuestion before getAnswer, because mfaQuestion is lateinit
 * and reading it earlier throws UninitializedPropertyAccessException.
 */
package mfa.view

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.ViewIds
import au.com.valrevan.repository.mfa.model.MfaAnswer
import au.com.valrevan.repository.mfa.model.MfaQuestion

class MfaQuestionView(context: Context) : LinearLayout(context) {

    lateinit var edtText: EditText
    lateinit var txt: TextView
    lateinit var mfaQuestion: MfaQuestion

    /**
     * Inflating the layout in init makes edtText and txt usable as soon as the constructor
     * returns.
     */
    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, LayoutIds.view_mfa_question, this)
        edtText = findViewById(ViewIds.edt_text)
        txt = findViewById(ViewIds.txt_question)
    }

    fun getAnswer(): MfaAnswer {
        // Reads the field's current text at call time, so an untouched field yields an empty
        // answer string.
        return MfaAnswer(mfaQuestion, edtText.text.toString())
    }

    fun setQuestion(mfaQuestion: MfaQuestion) {
        this.mfaQuestion = mfaQuestion
        this.txt.text = mfaQuestion.question
    }
}
