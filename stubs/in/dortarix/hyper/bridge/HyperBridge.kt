// Stand-in for the Dortarix Hyper SDK's bridge base (the maker's SDK, not served): a bridge that the
// SDK's web view calls holds the SDK's components.
package `in`.dortarix.hyper.bridge

import `in`.dortarix.hyper.core.BridgeComponents

open class HyperBridge(protected val bridgeComponents: BridgeComponents)
