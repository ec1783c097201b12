// Stand-in for the Facebook SDK's codeless event binding (the real facebook-core needs the old
// support libraries): the event a touch on a bound view logs.
package com.facebook.appevents.codeless.internal

class EventBinding(val eventName: String)
