/*
 * Holds one account's identity and contact fields; as a plain class it compares by reference, and
 * both reward counts default to "0".
 */
package com.pelnolin.bingfen.mine.bean

class AccountInfo(
    val accountType: Int,
    val accountNumber: String,
    val name: String,
    val idCard: String,
    val mobile: String,

    val inviteRewardsNumber: String? ="0",
val totalInviteRewards: String? ="0")
