/*
 * Subclasses ArrayList so a list of FiveYuanDialogItem gets its own named type.
 */
package com.pelnolin.bingfen.home.bean

class FiveYuanDialog : ArrayList<FiveYuanDialogItem>()
