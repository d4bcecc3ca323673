// Stand-in for the Dortarix Hyper SDK's response handler (the maker's SDK, not served).
package `in`.dortarix.hypersdk.data

interface DortarixResponseHandler
