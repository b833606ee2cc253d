/*
 * Backs a row of image slots, where data holds each slot's bitmap and isdata marks which slots
 * hold a picked image. A slot shows only when the slot before it is filled. Filled slots show a
 * delete icon, and tapping it reports the slot's position through MyListener.onDet.
 */
package com.norvaria.by.andy.guojin.application.funcs.checkwork.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.norvaria.by.andy.guojin.R

import java.util.ArrayList

import org.jetbrains.anko.imageBitmap

class CheckWorkImagesAdapter(private val context: Context, private val data: ArrayList<Bitmap>, private val isdata: ArrayList<Boolean>, private val listener: MyListener) : BaseAdapter() {




    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh item view is inflated on every call, so visibility, scale type and the click
        // listener are all set from scratch each time.
        val view = LayoutInflater.from(context).inflate(R.layout.view_check_work_item, null)
        val img = view.findViewById<ImageView>(R.id.iv_det)
        img.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener.onDet(position)
            }
        })




        // Example: with isdata true, false, false, false, slots 0 and 1 show and slots 2 and 3 are
        // gone, so one empty slot follows the filled ones. Positions past 3 keep their default
        // visibility.
        when (position) {
            0 -> view.visibility = View.VISIBLE
            1 -> if (isdata.get(0)) view.visibility = View.VISIBLE else view.visibility = View.GONE
            2 -> if (isdata.get(1)) view.visibility = View.VISIBLE else view.visibility = View.GONE
            3 -> if (isdata.get(2)) view.visibility = View.VISIBLE else view.visibility = View.GONE
        }

        // isdata must be at least as long as data, because it is read at every position.
        if (isdata.get(position)) {
            view.findViewById<ImageView>(R.id.icon_default_pic).scaleType = ImageView.ScaleType.CENTER_CROP
            img.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.icon_default_pic).scaleType = ImageView.ScaleType.FIT_XY
            img.visibility = View.GONE
        }


        view.findViewById<ImageView>(R.id.icon_default_pic).imageBitmap = data.get(position)


        return view
    }

    override fun getItem(position: Int): Any {
        return data.get(position)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface MyListener {
        fun onDet(position: Int)
    }

}
