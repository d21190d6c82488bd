package com.pelnolin.bingfen.base

/**
 * Posted on the "HomeActivity" channel when the app comes back to the foreground.
 */
class IsBackToUp
