package `in`.dortarix.payments

/** The merchant's view types; each has the name of the SDK's MerchantViewType that it stands for. */
enum class DortarixPaymentsMerchantViewType { HEADER, FOOTER }
