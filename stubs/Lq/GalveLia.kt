// Stands for com.google.android.gms.tapandpay.TapAndPay (Google's Tap and Pay SDK, which no registry serves), under a renamed name.
package Lq

typealias GalveLia = com.google.android.gms.tapandpay.TapAndPay
