package com.pelnolin.bingfen

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Not a test (surefire skips the name): the start command. It runs the app from its launcher and
 * reads steps from standard input, one a line, printing the screen after each:
 *   tap <text|#id>   type <#id|text> <words>   back   wait <seconds>   swipe [#id]   scroll [#id]
 *   allow | deny     (answers a permission request)   relaunch   (starts the launcher again)
 *   link <url> [configType]   (taps a server-fed link, through JumpUtil)
 *   open <url>   (another app opens a deep link)
 *   wechat <code> [transaction]   (the WeChat app answers the app's sign-in request)
 *   copy <text>   (copies the text in another app and comes back to this one)
 *   away <seconds>   (leaves the app for that long and comes back)
 *   walk <steps>   (the device's step detector reports that many steps)
 *   js <method> [args…]   (the web page's script calls its 'Android' object; a {…} or […] argument runs to the line's end)
 *   quit   (ends the session)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScreenSession {
    @Test
    fun run() {
        val app = AppDriver().launch()
        print(app.describe())
        val input = System.`in`.bufferedReader()
        while (true) {
            // Maven's exec pumps the input without passing its end on, so `quit` ends the session.
            val line = input.readLine()?.trim() ?: break
            if (line == "quit") break
            if (line.isEmpty() || line.startsWith("//")) continue
            println("> $line")
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            try {
                if (app.ended && word != "relaunch") error("the app has ended: relaunch starts it again")
                when (word) {
                    "tap" -> app.tap(rest)
                    "type" -> app.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> app.back()
                    "wait" -> app.waitSeconds(rest.ifEmpty { "1" }.toDouble())
                    "swipe" -> app.swipe(rest.ifEmpty { null })
                    "scroll" -> app.scroll(rest.ifEmpty { null })
                    "copy" -> app.copyAndReturn(rest)
                    "away" -> app.leaveFor(rest.ifEmpty { "60" }.toDouble())
                    "allow" -> app.answerPermissions(true)
                    "deny" -> app.answerPermissions(false)
                    "relaunch" -> app.relaunch()
                    "link" -> app.link(rest.substringBefore(' '), rest.substringAfter(' ', "1").toInt())
                    "open" -> app.open(rest)
                    "wechat" -> app.weChatAuthorises(rest.substringBefore(' '), rest.substringAfter(' ', "").ifEmpty { null })
                    "walk" -> app.walk(rest.ifEmpty { "1" }.toInt())
                    "js" -> app.js(rest.substringBefore(' '), jsArguments(rest.substringAfter(' ', "")))
                        .let { if (it != Unit) println("<- $it") }
                    else -> println("?? unknown step: $word")
                }
            } catch (e: IllegalStateException) {
                println("?? ${e.message}")
            }
            print(app.describe())
        }
    }

    /** Split on spaces; an argument that starts with { or [ (JSON) runs to the end of the line. */
    private fun jsArguments(text: String): List<String> {
        val args = ArrayList<String>()
        var rest = text.trim()
        while (rest.isNotEmpty()) {
            if (rest[0] == '{' || rest[0] == '[') return args + rest
            args.add(rest.substringBefore(' '))
            rest = rest.substringAfter(' ', "").trim()
        }
        return args
    }
}

object ScreenMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(ScreenSession::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)   // Robolectric leaves non-daemon threads behind
    }
}
