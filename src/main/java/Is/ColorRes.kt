package Is

/** The colours of a looked-up BSB: the formatted code and the bank's short name after it. */
object ColorRes {
    @JvmField val bsbCodeColor: Int = au.com.valrevan.R.color.bsbCodeText
    @JvmField val bsbNameColor: Int = au.com.valrevan.R.color.bsbBankNameText
}
