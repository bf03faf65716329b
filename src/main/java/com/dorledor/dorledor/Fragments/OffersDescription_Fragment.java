/*
 * Shows one offer's heading, description, image and prices, with a pay button that opens
 * OfferPaymentConfirmFragment. With arguments, onCreateView copies the offer strings into static
 * fields and initData parses the fees and formats the prices for the user's saved country. Without
 * arguments, it clears those fields. The pay handler then bundles the static values and the
 * computed fee total under the keys the confirmation screen reads.
 */
package com.dorledor.dorledor.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorledor.dorledor.Adapter.ImageLoader;
import com.dorledor.dorledor.Database.DatabaseHelperFor_AddCountry;
import com.dorledor.dorledor.R;
import com.dorledor.dorledor.Utilities.AppUtils;

public class OffersDescription_Fragment extends Fragment {
    ImageView image;
    TextView  txtselling, txtdis, txtbooking;
    ImageLoader imageLoader;
    Button btn_offerpay;
    TextView textpreg_desc,NewsHeading,NwsDes;
    /**
     * These offer fields are static, so they outlive this instance. A later instance created
     * without arguments clears them, so pay sends no earlier offer.
     */
    static String newshead;
    static String newsdes;
    static String newsimage;
    static String offerid;
    static String sellingp;
    static String discountprice;
    static String bookingfee;
    static String convientfee;
    String offer;
    /**
     * These are parsed integer copies of the fee and price strings, filled only by initData.
     */
    int bookfee1,  sellingp1, conviencefee1;
    /**
     * totalamt stays 0 unless initData runs, which happens only when arguments are present.
     */
    int totalamt = 0;
    int variablegone=0;

    String countryname;

    /**
     * An empty public constructor lets the framework recreate this fragment; offer data arrives
     * through setArguments.
     */
    public OffersDescription_Fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.generldesc_fragment1, container, false);
        initViews(rootview);
        Bundle bn = getArguments();

        AppUtils utils = new AppUtils(getActivity());
        countryname = utils.getCountryName();

        if (bn != null) {
            offerid = getArguments().getString("Offerid");
            newshead = getArguments().getString("TipsHead");
            newsdes = getArguments().getString("TipsDes");
            newsimage = getArguments().getString("TipsImage");
            sellingp=getArguments().getString("Selling");
            discountprice=getArguments().getString("Discount");
            bookingfee=getArguments().getString("Bookingfee");
            convientfee=getArguments().getString("convientfee");
            initData();
        } else {
            initViews(rootview);
            offerid = newshead = newsdes = newsimage = null;
            sellingp = discountprice = bookingfee = convientfee = null;
        }
        initLiseners();
        return rootview;
    }
    private void initLiseners() {
        btn_offerpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new OfferPaymentConfirmFragment();
                Bundle bundle=new Bundle();
                bundle.putString("packtitile", newshead);
                bundle.putString("offerid", offerid);
                // Only booking plus convenience fees are sent as the amount. The selling and
                // discounted prices go as display strings.
                bundle.putInt("totalamt",totalamt);
                bundle.putString("bookfee",bookingfee);
                bundle.putString("conviencefee",convientfee);
                bundle.putString("actualpr", sellingp);
                bundle.putString("discountp",discountprice);
                bundle.putString("offimage",newsimage);
                bundle.putString("offdescription", newsdes);

                fragment.setArguments(bundle);
                com.dorledor.dorledor.Utilities.Utilities.getInstance(getActivity()).changemainFragment(fragment, "OfferPaymentConfirmFragment", getActivity());
            }
        });
    }

    private void initData() {

        // Each of the three strings must be a plain integer such as "50". Integer.parseInt throws
        // NumberFormatException for null, empty or decimal text like "50.5". discountprice is
        // never parsed and is only displayed.
        bookfee1=Integer.parseInt(bookingfee);
        conviencefee1=Integer.parseInt(convientfee);
        sellingp1=Integer.parseInt(sellingp);
        // For example, booking 50, convenience 20 and selling 500 give variablegone 570 and
        // totalamt 70. With "Rs", the fee line then reads "Booking/Convenience Fee : 70.00".
        variablegone=bookfee1+conviencefee1+sellingp1;
        totalamt=bookfee1+conviencefee1;


        // When all three values are zero, the three price lines and the pay button are hidden, so
        // a free offer shows only its heading, image and description.
        if (variablegone == 0) {
            txtselling.setVisibility(View.GONE);
            txtdis.setVisibility(View.GONE);
            txtbooking.setVisibility(View.GONE);
            btn_offerpay.setVisibility(View.GONE);
        }
        // The currency code is looked up from the saved country name, and it decides how many
        // decimal places the prices are shown with.
        String CURRENCY = DatabaseHelperFor_AddCountry.getcurrency(getActivity(), countryname);

        // The suffix is appended to the raw strings, not computed. A selling price of "500" shows
        // "500.00" for the listed codes, "500.000" for BHD, KWD or OMR, and "500.0" for any other
        // code.
        if (CURRENCY.equals("Rs") || CURRENCY.equals("CAD") || CURRENCY.equals("EUR") || CURRENCY.equals("JOD") || CURRENCY.equals("MYR") || CURRENCY.equals("SAR") || CURRENCY.equals("SGD") || CURRENCY.equals("AED") || CURRENCY.equals("GBP") || CURRENCY.equals("USD")) {
            txtselling.setText("Actual Price     : " + sellingp +".00" );
            txtdis.setText("Discounted Price : " + discountprice + ".00");
            txtbooking.setText("Booking/Convenience Fee : " + totalamt +".00");
        } else if (CURRENCY.equals("BHD") || CURRENCY.equals("KWD") || CURRENCY.equals("OMR")) {
            txtselling.setText("Actual Price     : " + sellingp + ".000");
            txtdis.setText("Discounted Price : " + discountprice + ".000");
            txtbooking.setText("Booking/Convenience Fee : " +totalamt + ".000");
        } else {
            txtselling.setText("Actual Price     : " + sellingp + ".0");
            txtdis.setText("Discounted Price : " + discountprice + ".0");
            txtbooking.setText("Booking/Convenience Fee : " + totalamt + ".0");
        }

        NewsHeading.setText(newshead);
        textpreg_desc.setText("Offers");
        // The image's tag is set to the URL before the loader is given the same URL and view.
        image.setTag(newsimage);
        imageLoader = new ImageLoader(getActivity());
        imageLoader.DisplayImage(newsimage, getActivity(), image);


        NwsDes.setText(newsdes);
        NwsDes.setBackgroundColor(Color.TRANSPARENT);


    }

    private void initViews(View view) {
        NewsHeading = view.findViewById(R.id.tipsnamee);
        textpreg_desc = view.findViewById(R.id.textpreg);
        txtselling = view.findViewById(R.id.sellingprice);
        txtdis = view.findViewById(R.id.disprice);
        NwsDes = view.findViewById(R.id.tipsdesc);
        image = view.findViewById(R.id.tipsimage);
        txtbooking = view.findViewById(R.id.bookingprice);
        btn_offerpay = view.findViewById(R.id.btn_offerpay);

    }
}
