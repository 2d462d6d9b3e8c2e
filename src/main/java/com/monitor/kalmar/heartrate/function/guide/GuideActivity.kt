/*
 * Runs a Compose guide screen, and when the user leaves it, clears a flag in the splash
 * preferences section and hands off to the main screen through an ad screen. onCreate installs
 * OnMainLayout, which places a skip link, a description view and a page layout in one
 * ConstraintLayout. One remembered page index is passed to all three, so the skip handler logs the
 * page the user was on. Leaving goes through navigateToMain, which writes the flag, reapplies
 * language and country, starts the next screen and finishes this activity.
 */
package com.monitor.kalmar.heartrate.function.guide

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.monitor.kalmar.heartrate.R
import com.monitor.kalmar.heartrate.ads.MiddleAdActivity
import com.monitor.kalmar.heartrate.base.BaseActivity
import com.monitor.kalmar.heartrate.function.language.AppLanguageHelper
import com.monitor.kalmar.heartrate.function.main.MainActivity
import com.monitor.kalmar.heartrate.ui.theme.HeartFitTheme
import com.monitor.kalmar.heartrate.widget.CustomImage
import prefs.PrefsManager
import analytics.EventTracker
import java.util.HashMap

class GuideActivity : BaseActivity() {

    /**
     * Not calling super means a back press is swallowed and the activity stays open.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on the guide screen.
    }

    fun navigateToMain() {
        // Sets has_noob to false in the splash section and commits before any navigation happens.
        val pref = PrefsManager.getStore(this).getSection("splash")
        pref.KeyValueEditor().apply {
            putBoolean("has_noob", false)
            commit()
        }
        // A null language or country from the helper becomes an empty string before it is passed
        // back to the setters.
        val language = AppLanguageHelper.language ?: ""
        val country = AppLanguageHelper.country ?: ""
        AppLanguageHelper.setLanguage(language, true)
        AppLanguageHelper.setCountry(country, true)
        // The main screen is not started directly; MiddleAdActivity receives the target class and
        // a page name as extras.
        startActivity(
            Intent(
                this,
                MiddleAdActivity::class.java
            ).apply {
                // A Class object is accepted here because it is Serializable.
                putExtra(
                    "extra_class_name", MainActivity::class.java
                )
                putExtra("extra_page_name", "main_new_flow_standalone")
            }
        )
        // Finishing removes the guide from the back stack, so backing out of the next screen
        // cannot return here.
        finish()
    }

    @Composable
    @OptIn(ExperimentalAnimationApi::class)
    @Preview(widthDp = 360, heightDp = 720)
    fun OnMainLayout() {
        val scope = rememberCoroutineScope()
        // Held outside the ConstraintLayout and read by the skip action, the description view and
        // the page layout, so a change from any of them recomposes every reader.
        val currentPageIndex = remember {
            mutableIntStateOf(0)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            CustomImage(
                R.drawable.bg_top,
                Modifier.fillMaxWidth(),
                ContentScale.FillWidth,
                ""
            )

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                ConstraintLayout(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    val skip = createRef()
                    // The skip row spans the parent's full width, and Arrangement.End pushes the
                    // text to its right edge.
                    val skipCf = ConstrainFillParent
                    val text = createRef()
                    val textCf = ConstrainTopToParent
                    val space = createRef()
                    val image = createRef()
                    val imageCf = ConstrainImageTopEndToSpace(image, space)
                    val container = createRef()

                    // Remembered within the ConstraintLayout content and passed only to
                    // PageConstrainLayout, separate from currentPageIndex; both start at 0.
                    val page = remember {
                        mutableIntStateOf(0)
                    }

                    Row(Modifier
                        .constrainAs(skip, skipCf)
                        .padding(
                            top = Spacing.Dp30
                        )
                        .padding(
                            horizontal = Spacing.Dp16
                        ), horizontalArrangement = Arrangement.End) {
                        // Clicking runs SkipClickAction with the shared page index, so the logged
                        // page is the one showing at tap time.
                        com.monitor.kalmar.heartrate.widget.Text(
                            text = stringResource(
                                id = R.string.UHeartH_Gp_Menu_Tips_skip
                            ),
                            fontSize = FontSize.SP14,
                            fontWeight = FontWeight.Light,
                            fontFamily = FontFamily(Font(R.font.montserrat_light)),
                            color = greyColor,
                            modifier = Modifier.clickableBubble(action = SkipClickAction(this@GuideActivity, currentPageIndex))
                        )
                    }

                    // The spacer's reference is the anchor that imageCf uses for the image's end
                    // edge.
                    Spacer(
                        modifier = Modifier
                            .height(height = Spacing.Dp30)
                            .constrainAs(space){}
                    )

                    // The same page index drives the description; text and image receive separate
                    // modifiers, one per constraint block.
                    DescMiddleView(pageCount = currentPageIndex, modifier = Modifier.constrainAs(text, textCf), modifier1 = Modifier.constrainAs(image, imageCf))

                    PageConstrainLayout(currentPageIndex, page = page)
                }
            }
        }
    }

    @OptIn(ExperimentalAnimationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()
        setContent {
            // The guide is always drawn with the dark theme, whatever the system setting.
            HeartFitTheme(darkTheme = true) {
                OnMainLayout()
            }
        }
    }

    /**
     * Sends the page number as a string under description_flow and the click kind under
     * click_type; the third argument is passed as null.
     */
    fun logDescriptionClick(type: String, page: Int) {
        EventTracker.logEvent(
            "event_product_description_click",
            HashMap<String, String>().apply {
                put("description_flow", page.toString())
                put("click_type", type)
            },
            null
        )
    }

}
