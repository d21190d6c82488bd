/*
 * Holds the wallet refresh event class; it has no fields.
 */
package com.pelnolin.bingfen.mine

class RefreshWallet
