package `in`.dortarix.payments

/** When isServiceModified is set, events reach the merchant with service names short of "in.dortarix.". */
class DortarixPaymentsServices(val isServiceModified: Boolean)
