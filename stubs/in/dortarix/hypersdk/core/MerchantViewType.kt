// Stand-in for the Dortarix Hyper SDK's merchant view types (the maker's SDK, not served).
package `in`.dortarix.hypersdk.core

enum class MerchantViewType { HEADER, FOOTER }
