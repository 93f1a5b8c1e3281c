package dradavel.puzzlegame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

/**
 * Game screen. The grids share one cell encoding: 0 cross, 1 circle, 3 black box, 4 empty cell
 * left for the player. mat keeps the generated solution and matCleaned holds the player's grid.
 */
public class MainActivity extends AppCompatActivity {

    // mat is automatically generated
    private int[][] mat;

    // mat that receive user input
    private int[][] matCleaned;

    // copy of generated grid that is sent to removeDigits, in order to do not modify mat grid
    int[][] matCopy;

    // size of the grid
    private int matSize = 5;

    // from 1 to 5
    // 1 is easy to 5 is hard
    private int difficulty = 4;

    // maximum amount of black box
    private int maxBlackBox = 5;

    // help boolean to display or not red border in the grid
    private boolean help = true;

    // number of black box in the grid
    private int blackBox = 0;

    // tvWin when the grid is resolved
    private TextView tvGagne;
    
    

    /**
     * The first grid uses the field defaults (5x5, difficulty 4, at most 5 black boxes), which
     * match none of the spinner levels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialization runs asynchronously and the listener only logs. The ad request below is
        // sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("Advertisement", "AdMob Initialization complete");
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // initialisation du textview tvWin
        tvGagne = findViewById(R.id.tvResultat);

        //Main Layout
        final LinearLayout mainLayout = findViewById(R.id.mainLayout);

        // generate mat
        mat = new int[matSize][matSize];

        // génère la grille par défaut
        mat = generateGrid();

        // force to generate a grid with a certain amount of black box
        while (blackBox > maxBlackBox) {
            // Whole grids are redrawn until the black box count is at most maxBlackBox. With a
            // limit of 0, only a grid with no black box at all ends the loop.
            mat = generateGrid();
        }

        // copy the generated grid for display
        // when the cell will be clicked, that mat will receive 1 / 0 following user input
        matCleaned = new int[matSize][matSize];


        // display mat in console
        printGrid();

        // remove elements in order to have a cleaned mat for the game
        Log.d("game", "Removing digit...");

        // do not modify mat, that one is the one received for remove digits
        matCopy = copyGrid(mat);
        // do not modify cleaned grid, that one is the one received for remove digits
        matCleaned = removeDigits(matCopy);

        // display mat in console
        printGrid();

        // generate the grid in the mainLayout for android app
        generateGridView(mainLayout, matCleaned);


        // bGenerate
        Button bGenerate = findViewById(R.id.bGenerate);
        // Rebuilds the puzzle from the spinner selection. removeAllViews drops the old grid
        // together with its click listeners.
        bGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainLayout
                LinearLayout layout = findViewById(R.id.mainLayout);

                // spLevel spinner that contain difficulties
                Spinner spLevel = findViewById(R.id.spLevel);

                // if selectedItem == diff[0]
                if (spLevel.getSelectedItem().toString().equals(getResources().getStringArray(R.array.difficulties)[0])) {
                    // Each level sets three fields together: the grid side, the share of cells to
                    // empty, and the black box limit. If the selection matches none of the five
                    // entries, the previous values are kept. R.array.difficulties needs at least
                    // five entries.
                    matSize = 3;
                    difficulty = 2;
                    maxBlackBox = 0;
                }

                // if selectedItem == diff[1]
                if (spLevel.getSelectedItem().toString().equals(getResources().getStringArray(R.array.difficulties)[1])) {
                    matSize = 4;
                    difficulty = 3;
                    maxBlackBox = 1;
                }

                // if selectedItem == diff[2]
                if (spLevel.getSelectedItem().toString().equals(getResources().getStringArray(R.array.difficulties)[2])) {
                    matSize = 4;
                    difficulty = 3;
                    maxBlackBox = 2;
                }

                // if selectedItem == diff[3]
                if (spLevel.getSelectedItem().toString().equals(getResources().getStringArray(R.array.difficulties)[3])) {
                    matSize = 5;
                    difficulty = 4;
                    maxBlackBox = 3;
                }

                // if selectedItem == diff[4]
                if (spLevel.getSelectedItem().toString().equals(getResources().getStringArray(R.array.difficulties)[4])) {
                    // The hardest level gives an 8x8 grid with up to 11 black boxes, and
                    // removeDigits empties up to 61 of its 64 cells.
                    matSize = 8;
                    difficulty = 5;
                    maxBlackBox = 11;
                }

                // clear mainLayout in order to recreate the new grid from sratch
                layout.removeAllViews();

                // generate mat
                mat = new int[matSize][matSize];

                // génère la grille par défaut
                mat = generateGrid();

                // force to generate a grid with a certain amount of black box
                while (blackBox > maxBlackBox) {
                    // The limit is the one the selected level just set, and each attempt replaces
                    // the whole grid.
                    mat = generateGrid();
                }

                // generate matcleaned
                matCleaned = new int[matSize][matSize];


                // do not modify mat, that one is the one received for remove digits
                matCopy = copyGrid(mat);
                // do not modify cleaned grid, that one is the one received for remove digits
                matCleaned = removeDigits(matCopy);
                // generate the grid in the layout for android app
                generateGridView(layout, matCleaned);


            }
        });

        // bReveal
        Button bReveal = findViewById(R.id.bReveal);
        bReveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainLayout
                LinearLayout layout = findViewById(R.id.mainLayout);

                // clear layout in order to regenerate new view (else there will be 2 gridview)
                layout.removeAllViews();

                // génère la grille sur l'affichage de l'application
                revealGrid(layout);
            }
        });
    }




    /**
     * Shows mat, the full generated solution, instead of the player's grid. The clickable table is
     * replaced, so play cannot continue until bGenerate builds a new grid.
     */
    private void revealGrid(LinearLayout layout) {
        // initialisation du table layout
        TableLayout myTableLayout = new TableLayout(this);

        // tant que mat.length = matSize
        for (int i = 0; i < mat.length; i++) {

            // table row for the table
            TableRow myTableRow = new TableRow(this);
            // tableRow layout paramters
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            myTableRow.setLayoutParams(params);
            myTableRow.setPadding(0,0,0,0);

            // tant que mat[i].length = matSize
            for (int j = 0; j < mat[i].length; j++) {

                // imageView
                ImageView iv = new ImageView(this);

                // change le drawable selon si l'élément du tableau est 1, 0, 3 ou 4.
                Log.d("generateGrid", "Valeur :" + mat[i][j]);
                // mat only ever holds 0, 1 or 3, because removeDigits works on a copy of it.
                switch (mat[i][j]) {
                    case 1:
                        iv.setImageResource(R.drawable.ic_circle_green_50dp);
                        break;

                    case 0:
                        iv.setImageResource(R.drawable.ic_close_green_50dp);
                        break;
                    // case 3, black box set by the grid generator
                    case 3:
                        iv.setImageResource(android.R.color.black);
                        break;
                    // case 4, when cell is not filled by the user / grid generator
                    case 4:
                        iv.setImageResource(android.R.color.transparent);
                        break;
                }

                // set background as a row_border drawable
                iv.setBackgroundResource(R.drawable.row_border);
                // add the imageview to the row
                myTableRow.addView(iv);

                // get ImageView parameters
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                // change ImageView width and height from the dimension resources
                layoutParams.width = (int)getResources().getDimension(R.dimen.imageview_height);
                layoutParams.height =  (int)getResources().getDimension(R.dimen.imageview_width);
                // set this parameter to the current imageview
                iv.setLayoutParams(layoutParams);
                // padding between each image in the table
                iv.setPadding(5, 5, 5, 5);
                    
            }
            // after a row is filled, add it to the tablelayout
            myTableLayout.addView(myTableRow);
        }

        // when complete, add the table to the layout
        layout.addView(myTableLayout);
    }

    /**
     * Builds one ImageView per cell, reading values from matCleaned. The layout must be emptied
     * first, or a second table is appended below the first.
     */
    private void generateGridView(LinearLayout layout, int mat[][]) {
        // matSize in order to not use matSize var in the grid
        // but do not implicate mat modification after this change of var
        int matS = matSize;

        // initialisation du table layout
        TableLayout myTableLayout = new TableLayout(this);

        // tant que mat.length = matSize
        for (int i = 0; i < matS; i++) {

            // table row for the table
            TableRow myTableRow = new TableRow(this);
            // tableRow layout paramters
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            myTableRow.setLayoutParams(params);
            myTableRow.setPadding(0,0,0,0);

            // tant que mat[i].length = matSize
            for (int j = 0; j < matS; j++) {

                // imageView
                ImageView iv = new ImageView(this);

                // change le drawable selon si l'élément du tableau est 1 ou 0
                switch (matCleaned[i][j]) {
                    case 1:
                        iv.setImageResource(R.drawable.ic_circle_green_50dp);
                        break;

                    case 0:
                        iv.setImageResource(R.drawable.ic_close_green_50dp);
                        break;
                    // case 3, black box set by the grid generator
                    case 3:
                        iv.setImageResource(android.R.color.black);
                        break;
                    // otherwise (4), when cell is not filled by the user / grid generator
                    default:
                        iv.setImageResource(android.R.color.transparent);
                        break;
                }

                // set background as a row_border drawable
                iv.setBackgroundResource(R.drawable.row_border);
                // add the imageview to the row
                myTableRow.addView(iv);

                // get ImageView parameters
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                // change ImageView width and height from the dimension resources
                layoutParams.width = (int)getResources().getDimension(R.dimen.imageview_height);
                layoutParams.height =  (int)getResources().getDimension(R.dimen.imageview_width);
                // set this parameter to the current imageview
                iv.setLayoutParams(layoutParams);
                // padding between each image in the table
                iv.setPadding(5, 5, 5, 5);

                // only the element that is not set as contraint has an onclicklistener
                if (matCleaned[i][j] == 4) {
                    // Only cells left empty (4) get a listener, so generated symbols and black
                    // boxes cannot be changed. ic and jc are final copies so the inner class can
                    // use them.
                    final int ic = i;
                    final int jc = j;

                    // onclicklistener for set as grey circle or black cross
                    iv.setOnClickListener(new View.OnClickListener() {
                        // Writes into whatever array matCleaned holds at click time. bGenerate
                        // removes these views whenever it replaces that array.
                        public void onClick(View v) {
                            // get tag for this current imageview
                            ImageView iv = (ImageView) v;
                            // The tag holds the drawable id shown last, and a missing tag counts
                            // as 0. So the first click always places a circle, and later clicks
                            // alternate between circle and cross.
                            Integer tag = (Integer)iv.getTag();
                            // set tag as 0, in order to not be null
                            tag = tag != null ? tag : 0;

                            // si la view n'a pas déjà le drawable grey comme image
                            if (tag != R.drawable.ic_circle_grey_50dp) {
                                // Places a circle (1). The constraint check reads only the
                                // neighbours of [ic][jc], so it gives the same answer whether it
                                // runs before or after matCleaned is written.
                                Log.d("game", "Show cross");

                                // check (constraint) is consistent, else set up red background border
                                if (!checkConstraint(matCleaned, ic, jc, 1) && help) {
                                    v.setBackgroundResource(R.drawable.row_border_red);
                                } else {
                                    v.setBackgroundResource(R.drawable.row_border);
                                }


                                // grid receive circle
                                matCleaned[ic][jc] = 1;
                                // afficher un drawable rond gris
                                iv.setImageResource(R.drawable.ic_circle_grey_50dp);
                                // set tag on the drawable
                                iv.setTag(R.drawable.ic_circle_grey_50dp);
                                // check grid
                                if(checkGrid()) {
                                    // The whole grid is checked after every move. The message
                                    // appears once every cell is filled and none breaks the rule,
                                    // and it stays until generateGrid hides it.
                                    tvGagne.setVisibility(View.VISIBLE);
                                    tvGagne.setText("You won !");
                                    Log.d("game", "succes !");
                                }

                            } else {
                                // Places a cross (0). It is drawn black so player crosses stay
                                // apart from the green crosses the generator gave.
                                Log.d("game", "Show circle");

                                // check (constraint) is consistent, else set up red background border
                                if (!checkConstraint(matCleaned, ic, jc, 0) && help) {
                                    v.setBackgroundResource(R.drawable.row_border_red);
                                } else {
                                    v.setBackgroundResource(R.drawable.row_border);
                                }

                                // grid receive cross
                                matCleaned[ic][jc] = 0;
                                // afficher une croix noire
                                iv.setImageResource(R.drawable.ic_close_black_50dp);
                                // set tag on this imageview as ic_close_black_50dp
                                iv.setTag(R.drawable.ic_close_black_50dp);
                                // check grid
                                if(checkGrid()) {
                                    tvGagne.setVisibility(View.VISIBLE);
                                    tvGagne.setText("You won !");
                                    Log.d("game", "succes !");
                                }
                            }
                        }
                    });
                }
            }
            // after a row is filled, add it to the tablelayout
            myTableLayout.addView(myTableRow);
        }

        // when complete, add the table to the layout
        layout.addView(myTableLayout);
    }


    // créé le matSize * matSize array
    private int[][] generateGrid() {


        // A new grid always hides the previous win message. tvGagne must be assigned before the
        // first call, as onCreate does before generating.
        tvGagne.setText("");
        tvGagne.setVisibility(View.INVISIBLE);

        int mat[][] = new int[matSize][matSize];
        // Cells not filled yet hold 4 (empty), so the checks below that read cells to the right or
        // below count them as neither a cross nor a circle.
        for (int[] row : mat) {
            Arrays.fill(row, 4);
        }
        // The count restarts on every call, so the retry loops only ever see the black boxes of
        // the newest grid.
        blackBox = 0;

        // deux booléens pour help
        // on ne place plus de x et de o lorsqu'on rencontre une blackbox

        // boolean x si aucun contraint
        boolean x = false;

        // boolean o si aucun contraint
        boolean o = false;

        // chaque index en ligne
        for (int i = 0; i < matSize; i++) {

            // chaque case par ligne
            for (int j = 0; j < matSize; j++) {

                // recommence avec des booléens à false pour x et o
                x = o = false;




                // on commence à 2 lignes
                if (i > 1) {

                    // Contrainte à 2 en suivant si on observe 0 0 x OU 1 1 o
                    if (mat[i - 1][j] == 0 && mat[i - 2][j] == 0) {
                        // Both flags are reset for each cell. x marks that a 0 here would make
                        // three 0s in a line, and o marks the same for 1.
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }

                    if (mat[i - 1][j] == 1 && mat[i - 2][j] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }

                // si au moins 3chiffres sur la ligne
                if (j > 1) {

                    if (mat[i][j - 1] == 0 && mat[i][j - 2] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }

                    // si les 2 chiffres précédent sont des 1
                    if (mat[i][j - 1] == 1 && mat[i][j - 2] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }


                // Contrainte à 2 en suivant si sur la colonne, on rencontre 0 x 0 OU 1 o 1
                if (i > 0 && i < matSize - 1) {
                    //contrainte x 2 colornes 0 x 0
                    if (mat[i - 1][j] == 0 && mat[i + 1][j] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }

                    //contrainte o 2 colornes 1 o 1
                    if (mat[i - 1][j] == 1 && mat[i + 1][j] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }

                }

                // sur une ligne au moins 3 chiffres
                if (j > 0 && j < matSize - 1) {

                    // le chiffre avant et le suivant sont des 0 OU des 1
                    if (mat[i][j - 1] == 0 && mat[i][j + 1] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }

                    if (mat[i][j - 1] == 1 && mat[i][j + 1] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }


                // Avec 2 lignes 2 colonnes min
                if (j > 0 && i > 0 && j < matSize - 1 && i < matSize - 1) {


                    // si les x et o sont cohérents sur la diagonale toutes les symétries incluses
                    if (mat[i - 1][j - 1] == 0 && mat[i + 1][j + 1] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }
                    if (mat[i - 1][j - 1] == 1 && mat[i + 1][j + 1] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }

                // Avec 2 lignes 2 colonnes min
                if (j > 0 && i > 0 && j < matSize - 1 && i < matSize - 1) {

                    // si diagonale à partir de la gauche, avec x et o cohérents
                    if (mat[i - 1][j + 1] == 0 && mat[i + 1][j - 1] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }
                    if (mat[i - 1][j + 1] == 1 && mat[i + 1][j - 1] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }


                // Avec 3 lignes 3 colonnes min
                if (j > 1 && i > 1) {




                    // si les x et o sont cohérents sur la diagonale de la droite
                    if (mat[i - 1][j - 1] == 0 && mat[i - 2][j - 2] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }
                    if (mat[i - 1][j - 1] == 1 && mat[i - 2][j - 2] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }

                // Avec 3 lignes 3 colonnes min
                if (j < matSize - 2 && i > 1) {




                    // si diagonale de la droite vers la gauche, avec x et o cohérents
                    if (mat[i - 2][j + 2] == 0 && mat[i - 1][j + 1] == 0) {
                        x = true;
                        Log.d("generateGrid", "2 croix");

                    }
                    if (mat[i - 2][j + 2] == 1 && mat[i - 1][j + 1] == 1) {
                        o = true;
                        Log.d("generateGrid", "2 ronds");

                    }
                }


                // si x et o sont tous deux contraints
                if (o == true && x == true) {

                   // Both flags set means a 0 and a 1 would each complete three equal symbols
                   // here, so the cell gets neither and becomes a black box (3). The count is what
                   // the callers' retry loops compare with maxBlackBox.
                   mat[i][j] = 3; // blackbox
                    blackBox++;
                } else if (o == true) {
                    // o means two 1s already line up with this cell, so only 0 fits. For example,
                    // a row reading 1 1 ? gets 0 here.
                    mat[i][j] = 0;
                }

                // si on peut placer un x
                else if (x == true) {
                    // x means two 0s already line up with this cell, so it takes 1. For example, a
                    // column reading 0 ? 0 gets 1 here.
                    mat[i][j] = 1;
                } else {
                    // int "random" 0 ou 1
                    mat[i][j] = (int) Math.round(Math.random());

                }


            }
        }


        Log.d("game", "Nombre de blackbox = " + blackBox);
        return mat;
    }

    /**
     * Empties cells of fillArray in place and returns that same array. Callers pass a copy so that
     * mat keeps the full solution for revealGrid. Cells set to 4 are the ones the player fills in.
     */
    private int[][] removeDigits(int[][] fillArray) {


        // nombre de cases à supprimer
        int rand = 0;

        // choix de la difficulté
        switch (difficulty) {
            // Difficulty 5 is only set together with matSize 8: 64 * 0.95 = 60.8, which rounds to
            // 61 cells to empty, leaving at least 3 given.
            case 5:
                // 95 pourcent
                rand = (int) Math.round(matSize * matSize * 0.95);

                break;
            case 4:
                // 60 pourcent
                // 2x2 = 4 (4 * 0.6) = 2.4 => arrondit à 2 à supprimer
                // 3x3 = 9 (9 * 0.6) = 5.4 => arrondit à 5 à supprimer
                // 4x4 = 16 (16 * 0.6) = 9.6 => arrondit à 10 à supprimer
                // 5x5 = 25 (25 * 0.6) = 15 => arrondit à 15 à supprimer
                // 8x8 = 64 (64 * 0.6) = 38,4 => arrondit à 38 à supprimer
                rand = (int) Math.round(matSize * matSize * 0.6);

                break;
            case 3:
                // 50 pourcent
                // 2x2 = 4 (4 * 0.5) = 2 => arrondit à 2 à supprimer
                // 3x3 = 9 (9 * 0.5) = 4.5 => arrondit à 5 à supprimer
                // 4x4 = 16 (16 * 0.5) = 8 => arrondit à 8 à supprimer
                // 5x5 = 25 (25 * 0.5) = 12.5 => arrondit à 13 à supprimer
                // 8x8 = 64 (64 * 0.5) = 32 => arrondit à 32 à supprimer
                rand = (int) Math.round(matSize * matSize * 0.5);
                break;
            case 2:
                // 40 pourcent
                // 2x2 = 4 (4 * 0.4) = 1.6 => arrondit à 2 à supprimer
                // 3x3 = 9 (9 * 0.4) = rounded => 4 à supprimer
                // 4x4 = 16 (16 * 0.4) = rounded => 6 à supprimer
                // 5x5 = 25 (25 * 0.4) = rounded => 10 à supprimer
                // 8x8 = 64 (64 * 0.4) = rounded => 26 à supprimer
                rand = (int) Math.round(matSize * matSize * 0.4);
                break;
            case 1:
                // 30 pourcent
                // 2x2 = 4 (4 * 0.3) = rounded => 1 à supprimer
                // 3x3 = 9 (9 * 0.3) = rounded => 3 à supprimer
                // 4x4 = 16 (16 * 0.3) = rounded =>  5 à supprimer
                // 5x5 = 25 (25 * 0.3) = rounded => 8 à supprimer
                // 8x8 = 64 (64 * 0.3) = rounded => 19 à supprimer
                rand = (int) Math.round(matSize * matSize * 0.3);

                break;
            case 0:
                // 0 à supprimer
                rand = 0;

                break;
        }

        // suppression d'autant de fois qu'on a de rand
        for (int i = 0; i < rand; i++) {

            // random des lignes et des colonnes
            int ra = (int) (Math.random() * (matSize - 0)) + 0;
            int rb = (int) (Math.random() * (matSize - 0)) + 0;

            // si la case est déjà vidée
            while (fillArray[ra][rb] == 4) {
                // réassigner un nouveau ra et rb
                ra = (int) (Math.random() * (matSize - 0)) + 0;
                // Redraws until it finds a cell not yet emptied. For every size and difficulty
                // pair set in this class, rand stays below matSize * matSize, and black boxes are
                // never emptied, so such a cell always remains.
                rb = (int) (Math.random() * (matSize - 0)) + 0;
            }

            // si la case n'est pas une black box
            if (fillArray[ra][rb] != 3) {
                // A pick that lands on a black box still uses up one of the rand turns, so fewer
                // than rand cells may end up empty.
                fillArray[ra][rb] = 4; //on vide la case
            }
        }
        return fillArray;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menu_done) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

        // Returning true consumes every item, including ones other than action_menu_done.
        return true;
    }



    // returns false if value cannot be placed at [i][j] without making three equal symbols in a line
    private boolean checkConstraint(int[][] maArray, int i, int j, int value) {
        // A cell holding 3 or 4 matches neither 0 nor 1, so a black box or an empty cell breaks a
        // run. The cell at [i][j] itself is never read, so the result does not depend on what it
        // holds now.
        boolean x = false;
        boolean o = false;

        // First: check constraint
        if (i > 1) {
            // on regarde si nous avons des contraints avec nos deux héntant au-dessus sur la colonne
            if (maArray[i - 1][j] == 0 && maArray[i - 2][j] == 0) {
                x = true;


            }

            if (maArray[i - 1][j] == 1 && maArray[i - 2][j] == 1) {
                o = true;


            }
        }

        // Chiffres avant
        if (j > 1) {

            if (maArray[i][j - 1] == 0 && maArray[i][j - 2] == 0) {
                x = true;


            }
            if (maArray[i][j - 1] == 1 && maArray[i][j - 2] == 1) {
                o = true;

            }
        }

        //contrainte diagonal à droite
        if (j > 1 && i > 1) {



            if (maArray[i - 1][j - 1] == 0 && maArray[i - 2][j - 2] == 0) {
                x = true;


            }
            if (maArray[i - 1][j - 1] == 1 && maArray[i - 2][j - 2] == 1) {
                o = true;


            }
        }

        //contrainte milieu lignes
        if (i > 0 && i < matSize - 1) {
            //contrainte x 2 colornes
            if (maArray[i - 1][j] == 0 && maArray[i + 1][j] == 0) {
                x = true;


            }
            if (maArray[i - 1][j] == 1 && maArray[i + 1][j] == 1) {
                o = true;


            }

        }
        //contrainte le chiffre d'avant et celui d'après
        if (j > 0 && j < matSize - 1) {
            //contrainte colonnes
            if (maArray[i][j - 1] == 0 && maArray[i][j + 1] == 0) {
                x = true;


            }
            if (maArray[i][j - 1] == 1 && maArray[i][j + 1] == 1) {
                o = true;


            }
        }

        //ex 0 X 0
        if (j > 0 && i > 0 && j < matSize - 1 && i < matSize - 1) {


            //Bas Droite
            //ex : O X X
            //     X 0 0
            if (maArray[i - 1][j - 1] == 0 && maArray[i + 1][j + 1] == 0) {
                x = true;


            }
            if (maArray[i - 1][j - 1] == 1 && maArray[i + 1][j + 1] == 1) {
                o = true;


            }
        }

        //ex  0
        //    X
        //    0
        if (j > 0 && i > 0 && j < matSize - 1 && i < matSize - 1) {

            //Bas gauche
            //ex : - - - 0
            //     - - 0 0
            // ou X X - X
            if (maArray[i - 1][j + 1] == 0 && maArray[i + 1][j - 1] == 0) {
                x = true;


            }
            if (maArray[i - 1][j + 1] == 1 && maArray[i + 1][j - 1] == 1) {
                o = true;

            }
        }


        //milieu ligne verticale
        if (j < matSize - 2 && i > 1) {

            if (maArray[i - 2][j + 2] == 0 && maArray[i - 1][j + 1] == 0) {
                x = true;



            }
            if (maArray[i - 2][j + 2] == 1 && maArray[i - 1][j + 1] == 1) {
                o = true;


            }
        }

        //deux lignes devant
        if (i < matSize - 2) {


            //et le prochain chiffre en bas ou X 0 0 O XX OO
            if (maArray[i + 1][j] == 0 && maArray[i + 2][j] == 0) {
                // Unlike generateGrid, this also checks the two cells below here, and further down
                // the two cells to the right and the two on each diagonal below. The player can fill
                // cells in any order, so a run may start after this cell.
                x = true;


            }

            if (maArray[i + 1][j] == 1 && maArray[i + 2][j] == 1) {
                o = true;


            }
        }

        //les deux chiffres d'après
        if (j < matSize - 2) {


            // ex  0 0 0 et la suite OK => en tant que 0 dans ce cas x = true
            if (maArray[i][j + 1] == 0 && maArray[i][j + 2] == 0) {
                x = true;


            }

            if (maArray[i][j + 1] == 1 && maArray[i][j + 2] == 1) {
                o = true;

            }
        }

        //les deux diagonales d'après
        if (i < matSize - 2 && j < matSize - 2) {
            if (maArray[i + 1][j + 1] == 0 && maArray[i + 2][j + 2] == 0) {
                x = true;
            }
            if (maArray[i + 1][j + 1] == 1 && maArray[i + 2][j + 2] == 1) {
                o = true;
            }
        }
        if (i < matSize - 2 && j > 1) {
            if (maArray[i + 1][j - 1] == 0 && maArray[i + 2][j - 2] == 0) {
                x = true;
            }
            if (maArray[i + 1][j - 1] == 1 && maArray[i + 2][j - 2] == 1) {
                o = true;
            }
        }

        // si la valeur [i][j] est 0 et qu'il devait être égale à 1
        if (value == 0 && x == true) {
            // For example, with 0 0 directly to the left, value 0 gives false and value 1 gives
            // true.
            Log.d("game", "Value impossible at " + i + " " + j + " for " + value);
            return false;
        } else if (value == 1 && o == true) {
            Log.d("game", "Value impossible at " + i + " " + j + " for " + value);
            return false;
        } else {
            Log.d("game", "Value possible at " + i + " " + j + " for " + value);
            return true;
        }

    }

    // display the grid in text
    public void printGrid() {
        // Logs mat, the full solution, not the player's grid.
        for (int i = 0; i < matSize; i++) {
            for (int j = 0; j < matSize; j++) {
                Log.d("game", "Value " + i + " / " + j + ": " + mat[i][j]);
            }
        }
    }

    // check that every cell of the cleaned mat is filled and respects the constraints
    public boolean checkGrid() {
        for (int i = 0; i < matSize; i++) {
            for (int j = 0; j < matSize; j++) {
                Log.d("game", "checking " + i + " / " + j);

                // si cellules vide return false
                if (matCleaned[i][j] == 4) {
                    // An empty cell ends the check at once, so the win message never shows on a
                    // partly filled grid.
                    return false;
                }

                // si cellule fausse et que ce n'est pas une case vide
                else if (!checkConstraint(matCleaned, i, j, matCleaned[i][j]) && (matCleaned[i][j] != 4)) {
                    // Black boxes (3) always pass here, since checkConstraint only rejects the
                    // values 0 and 1.
                    Log.d("game", "error !");
                    return false;
                }
            }
        }
        return true;
    }


    // copy of a grid in order to do not modify the first grid
    public int[][] copyGrid(int[][] maArray) {
        // Each row is replaced by a clone of the source row, so removeDigits can write into the
        // copy without touching maArray. Sizes come from matSize, so maArray must have at least
        // matSize rows.
        int copy[][] = new int[matSize][matSize];

        for (int i = 0; i < matSize; i++) {
            copy[i] = maArray[i].clone();
        }

        return copy;
    }

    private int setOpposite(int i) {
        // Any value other than 1, including 3 or 4, gives 1.
        if (i == 1) { return 0;} else { return 1;}
    }
}
