package app.scheduledpayment

//display a Primary and a Secondary Cta pair
data class CtaPair(val ctaPrimary:String?, val ctaSecondary:String?)
