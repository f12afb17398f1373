/*
 * Marker interface that extends DisplayView and adds no members.
 */
package com.drararo.androidforwork.features.accountadmins

import com.drararo.androidforwork.common.screenviews.DisplayView

interface AccountAdminsDisplayView : DisplayView {

}
