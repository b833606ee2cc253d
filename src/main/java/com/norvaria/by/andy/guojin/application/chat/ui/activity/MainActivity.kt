/*
 * Shows the conversation between the logged-in user and one other user, and sends new messages to
 * that user. The logged-in user comes from the cached USER_INFO entry and the other user from the
 * intent. loadData fetches the whole conversation and replaces the shown lines. send posts one
 * message and, on success, reloads the whole conversation. Both requests run on an io thread and
 * deliver on the main thread, so the list and adapter are only changed there.
 */
package com.norvaria.by.andy.guojin.application.chat.ui.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.anupcowkur.reservoir.Reservoir
import com.google.gson.reflect.TypeToken
import com.norvaria.by.andy.guojin.R
import com.norvaria.by.andy.guojin.application.base.BaseAppCompatActivity
import com.norvaria.by.andy.guojin.application.chat.enity.ChatToOneResult
import com.norvaria.by.andy.guojin.application.chat.enity.OneChatListResult
import com.norvaria.by.andy.guojin.application.login.mvc.model.LoginResult
import com.norvaria.by.andy.guojin.common.CommonFunctions
import com.norvaria.by.andy.guojin.common.units.MD5Unit
import com.norvaria.by.andy.guojin.service.NetworkHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The chat with one person (extra "creater": that person's id): the conversation, and sending a
 * message.
 */
class MainActivity : BaseAppCompatActivity() {

    /**
     * Read from the Reservoir cache the first time it is used, then kept for the life of the
     * activity.
     */
    private val loginResult: LoginResult by lazy {
        Reservoir.get<LoginResult>("USER_INFO", object : TypeToken<LoginResult>() {}.type)
    }
    /**
     * Defaults to 0 when the intent has no "creater" extra.
     */
    private val creater by lazy { intent.getIntExtra("creater", 0) }
    /**
     * This is the list behind the adapter. Changes to it show up only after notifyDataSetChanged.
     */
    private val lines = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, lines)
        findViewById<ListView>(R.id.chat_list).adapter = adapter
        findViewById<Button>(R.id.chat_send).setOnClickListener { send() }
        // Runs after the adapter is assigned, because onNext uses the lateinit adapter.
        loadData()
    }

    private fun loadData() {
        NetworkHelper.getObjectNetworkServer().OneChatList(loginResult.appendData.id, creater)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<OneChatListResult> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@MainActivity, "获得聊天记录失败")
                    }

                    override fun onNext(t: OneChatListResult?) {
                        // A result other than 0 shows the server's message and leaves the current
                        // lines unchanged.
                        if (t!!.resultType != 0) {
                            CommonFunctions.Toast(this@MainActivity, t.message)
                            return
                        }
                        // Clearing first makes each reload replace the lines instead of appending
                        // to them.
                        lines.clear()
                        t.appendData.forEach { lines.add(it.userName + "：" + it.messageContent) }
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    private fun send() {
        val input = findViewById<EditText>(R.id.chat_input)
        val content = input.text.toString()
        // Empty text sends nothing, but text made only of spaces is still sent.
        if (content.isEmpty()) return
        val timeStamp = System.currentTimeMillis()
        val me = loginResult.appendData.id
        // The token is characters 8 to 23 of MD5Unit.MD5 applied to the sender id, the time stamp
        // and the content joined together. For example, id 5, time stamp 123 and content "hi" hash
        // "5123hi". The same time stamp is sent with the request.
        val token = MD5Unit.MD5(me.toString() + timeStamp + content).substring(8, 24)
        NetworkHelper.getObjectNetworkServer().ChatToOne(me, creater, content, timeStamp, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChatToOneResult> {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        CommonFunctions.Toast(this@MainActivity, "发送失败")
                    }

                    override fun onNext(t: ChatToOneResult?) {
                        // On success the input is cleared and the conversation is fetched again,
                        // so the new message appears as the server stored it.
                        if (t!!.resultType == 0) {
                            input.setText("")
                            loadData()
                        } else {
                            CommonFunctions.Toast(this@MainActivity, t.message)
                        }
                    }
                })
    }
}
