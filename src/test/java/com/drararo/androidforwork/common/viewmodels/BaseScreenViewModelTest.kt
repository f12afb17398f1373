/*
 * Tests two behaviours of BaseScreenViewModel through a minimal subclass. A snackbar message
 * reaches the observers registered when it is posted and is not replayed to later ones. A
 * modelState saved through onSaveInstanceState is read back by a new view model built over the
 * same SavedStateHandle.
 */
package com.drararo.androidforwork.common.viewmodels

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseScreenViewModelTest {

    class ScreenViewModel(state: SavedStateHandle) : BaseScreenViewModel<Bundle>(state) {
        /**
         * Left empty because the test needs no injected dependencies.
         */
        override fun inject() {}
    }

    @Test
    fun snackbarIsASingleEventAndStateIsSavedInTheHandle() {
        val state = SavedStateHandle()
        val viewModel = ScreenViewModel(state)
        val first = mutableListOf<String>()
        viewModel.snackbarSingleEvent.observeForever { first.add(it) }

        viewModel.showSnackbar("saved")
        val late = mutableListOf<String>()
        viewModel.snackbarSingleEvent.observeForever { late.add(it) }

        // The first observer saw the message; the late one saw nothing, so the event is not
        // replayed.
        assertEquals(listOf("saved"), first)
        assertEquals(emptyList<String>(), late)

        viewModel.modelState = Bundle()
        viewModel.onSaveInstanceState(Bundle())
        // assertSame needs the very same Bundle instance, which works here because the handle
        // keeps values in memory without parcelling them.
        assertSame(viewModel.modelState, ScreenViewModel(state).establishViewModelState())
    }
}
