/*
 * Hosts the bottom-navigation screens for a logged-in driver and sends anyone without a session
 * back to login. onCreate draws edge to edge and connects the nav host's controller to the bottom
 * bar. On Android 13 and up it asks once, on a fresh start, for permission to post notifications.
 * Logging out stops the notification service before clearing the session, then reopens login.
 */
package com.belratec.rjdriver

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.belratec.rjdriver.databinding.ActivityMainBinding
import com.belratec.rjdriver.notify.NotificacaoForegroundService
import com.belratec.rjdriver.util.KeyboardUi

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Registered as a field because result launchers must exist before the activity starts; the
     * empty callback means the answer is not used here.
     */
    private val pedirNotificacoes = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as RjDriveApp
        // Checked before any layout is inflated; binding stays uninitialised, which is fine
        // because abrirLogin finishes the activity.
        if (!app.session.isLoggedIn()) {
            abrirLogin()
            return
        }
        // Drawn behind the status bar: statusBarSpacer takes its height (KeyboardUi.lift).
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        binding.bottomNav.setupWithNavController(navHost.navController)
        KeyboardUi.lift(binding.root, footer = binding.bottomNav, statusBar = binding.statusBarSpacer)

        binding.btnSair.setOnClickListener {
            NotificacaoForegroundService.stop(this)
            app.session.clear()
            abrirLogin()
        }

        // savedInstanceState == null limits the request to the first creation, so a rotation or
        // recreation doesn't ask again.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            pedirNotificacoes.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun abrirLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
