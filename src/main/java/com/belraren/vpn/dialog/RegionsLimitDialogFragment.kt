/*
 * A full-screen dialog that cannot be cancelled, shown for a region limit; its OK button tries to
 * go back home. Tap counters updated in onClick decide what the long-press handlers do, so the
 * taps must come before the long press. Either path ends by storing a whitelist flag and
 * dismissing, directly from the icon or once the view model's LiveData reports true.
 */
package com.belraren.vpn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belraren.vpn.HomeSupplement
import com.extra.universe.eto.turbo.vpn.R
import com.belraren.vpn.databinding.DialogRegionsLimitBinding
import com.belraren.vpn.dialog.base.BaseFullScreenDialogFragment
import com.bribeza.base.app.ProxyBaseApplication
import com.bribeza.base.auth.BaseAuthManager
import com.bribeza.base.viewmodel.RegionsLimitViewModel
import com.bribeza.cache.storage.YoloCacheStorage

class RegionsLimitDialogFragment : BaseFullScreenDialogFragment(), View.OnClickListener,
    View.OnLongClickListener {
    private lateinit var binding: DialogRegionsLimitBinding
    /**
     * The factory's create is called directly, without a ViewModelProvider store, so this view
     * model belongs to this fragment instance and is not kept when the fragment is recreated.
     */
    private val regionsViewModel: RegionsLimitViewModel =
        ViewModelProvider.AndroidViewModelFactory(ProxyBaseApplication.appContext)
            .create(RegionsLimitViewModel::class.java)
    /**
     * Counts taps on the title; the long-press handler acts only when this is exactly 9, so a
     * tenth tap closes that gate for this instance.
     */
    private var clickNum = 0
    /**
     * Counts taps on the icon, gated the same way: exactly 9 taps, then a long press.
     */
    private var unUnblockClickNum = 0
    /**
     * Becomes true once the uid is shown; after that, a title long press calls addWhitelist
     * instead of checking the tap count.
     */
    private var uidIsShow = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogRegionsLimitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps cannot close the dialog; the code dismisses it only in the
        // two whitelist paths.
        isCancelable = false
        binding.dialogRegionsTittle.setOnLongClickListener(this)
        binding.dialogRegionsTittle.setOnClickListener(this)
        binding.dialogRegionsLimitOk.setOnClickListener(this)
        binding.icon.setOnLongClickListener(this)
        binding.icon.setOnClickListener(this)
        // Observed with the fragment as lifecycle owner; true stores the same flag as the icon
        // path and closes the dialog, while false does nothing.
        regionsViewModel.whiteListLivedata.observe(this) {
            if (it) {
                YoloCacheStorage.put("sp_key_app_white_list_user", true)
                dismiss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun showRegionsLimitDialogFragment(manager: FragmentManager): RegionsLimitDialogFragment {
            val regionsLimitDialog = RegionsLimitDialogFragment()
            regionsLimitDialog.show(
                manager,
                RegionsLimitDialogFragment::class.java.simpleName
            )
            return regionsLimitDialog
        }
    }

    override fun onLongClick(v: View): Boolean {
        when (v.id) {
            R.id.dialog_regions_tittle -> {
                if (uidIsShow) {
                    regionsViewModel.addWhitelist()
                } else if (clickNum == 9) {
                    BaseAuthManager.getCurrentUser()?.let {
                        uidIsShow = true
                        binding.dialogRegionsTittle.text = it.uid
                    } ?: run {
                        binding.dialogRegionsTittle.text = "User error"
                    }
                }
            }

            R.id.icon -> {
                if (unUnblockClickNum == 9) {
                    YoloCacheStorage.put("sp_key_app_white_list_user", true)
                    dismiss()
                }
            }
        }
        // Returning true consumes the long press, so the click listener on the same view does not
        // also fire for it.
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_regions_limit_ok -> {
                try {
                    // Any error from the activity cast or the navigation is caught and printed,
                    // and the dialog then stays open.
                    HomeSupplement.backToHome(activity as AppCompatActivity)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            R.id.dialog_regions_tittle -> {
                clickNum++
            }

            R.id.icon -> {
                unUnblockClickNum++
            }

            else -> {}
        }
    }


}
