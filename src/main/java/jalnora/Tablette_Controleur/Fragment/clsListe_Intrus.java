/*
 * Shows the intruder list screen and runs a background thread while the screen is started.
 * onCreateView inflates the layout and sizes the close icon and title from the shared objGlobal
 * metrics. onViewCreated makes the close icon switch back to the option fragment. onStart and
 * onStop come in pairs: each start creates and launches a new worker thread, and the matching stop
 * detaches the list adapter and interrupts that thread.
 */
package jalnora.Tablette_Controleur.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jalnora.Tablette_Controleur.R;
import jalnora.Tablette_Controleur.objGlobal;

public class clsListe_Intrus extends Fragment
{
    private ImageView ivFerme_Option;
    private TextView tvIntrus_Titre;
    private ListView lvIntrus;

    private Commande_Thread_Info_Intrus commande_thread_info_intrus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View viewInflated = inflater.inflate(R.layout.controleur_intrus, container, false);

        // If finding or sizing any view fails, the error is printed and the inflated view is still
        // returned, so fields set after the failing step stay null for the later lifecycle
        // methods.
        try
        {
            ivFerme_Option = viewInflated.findViewById(R.id.ivFerme_Option);

            // The close icon is made square at half of fltHeight_View; for example 120 gives a 60
            // by 60 icon.
            ViewGroup.LayoutParams lpFerme_Option = ivFerme_Option.getLayoutParams();
            lpFerme_Option.height = (int) (objGlobal.fltHeight_View / 2);
            lpFerme_Option.width = (int) (objGlobal.fltHeight_View / 2);

            tvIntrus_Titre = viewInflated.findViewById(R.id.tvIntrus_Titre);
            tvIntrus_Titre.setTextSize(objGlobal.fltFont_Size * 2);

            lvIntrus = viewInflated.findViewById(R.id.lvIntrus);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        return viewInflated;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // This depends on ivFerme_Option having been found in onCreateView.
        ivFerme_Option.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Replaces this fragment with objGlobal.fgmOption through the main activity.
                objGlobal.objMain.changeFragment(objGlobal.fgmOption, 1);
            }
        });
    }

    @Override
    public void onStart()
    {
        // A new thread is built on every start because a Java Thread can be started only once, and
        // onStop interrupts the previous one.
        commande_thread_info_intrus = new Commande_Thread_Info_Intrus();
        commande_thread_info_intrus.start();

        super.onStart();
    }

    @Override
    public void onStop()
    {
        lvIntrus.setAdapter(null);
        commande_thread_info_intrus.interrupt();

        super.onStop();
    }

    /**
     * Loops, sleeping objGlobal.intTemp_Attente_Thread milliseconds per pass, until interrupted.
     * An interrupt during sleep raises InterruptedException, which clears the interrupted flag, so
     * the break is what ends the loop in that case. An interrupt between sleeps is seen by the
     * isInterrupted check instead.
     */
    public class Commande_Thread_Info_Intrus extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                while (!isInterrupted())
                {
                    try
                    {
                        sleep(objGlobal.intTemp_Attente_Thread);
                    }

                    catch (InterruptedException e)
                    {
                        break;
                    }

                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
